/*
 * Keeps the signed-in user's id and name in persistent properties that default to "guest", and
 * fills them from a school login. getUserId feeds session reports, and clearUser clears both
 * properties.
 */
package com.obmebex.lms.assessment.user;

import com.obmebex.gdx.io.persistent.property.PersistentProperty;
import com.obmebex.lms.assessment.network.SchoolClient;

public class UserManager {
	public static final String TAG = "PaymentUserManager";
	public static final String USER_ID_KEY = "persistent_assessment_user_id";
	public static final String USER_NAME_KEY = "persistent_assessment_user_name";
	private PersistentProperty<String> userIdProperty = new PersistentProperty<String>("guest",
			USER_ID_KEY, "1.1");
	private PersistentProperty<String> userNameProperty = new PersistentProperty<String>("guest",
			USER_NAME_KEY, "1.1");

	public static UserManager instance;

	public static UserManager getInstance() {
		if (instance == null) {
			// createInstance also assigns the field itself, so this assignment stores the same
			// object.
			instance = createInstance();
		}
		return instance;
	}

	private static UserManager createInstance() {
		instance = new UserManager();
		return instance;
	}

	public void setUser(String userId, String userName) {
		userIdProperty.set(userId);
		userNameProperty.set(userName);

	}

	public String getUserName() {
		return userNameProperty.get();
	}

	public void clearUser() {
		userIdProperty.clear();
		userNameProperty.clear();
	}

	public String getUserId() {
		return userIdProperty.get();
	}

	public void fetchUser(String studentId, String classId, final UserCallback callback) {
		SchoolClient schoolClient = new SchoolClient();
		schoolClient.login(studentId, classId, new SchoolClient.LoginCallback() {

			@Override
			public void onSuccess(String student, String className) {
				// The login's student value becomes the user id and its class name becomes the
				// stored user name, before the caller is told of success.
				setUser(student, className);
				callback.onSuccess();
			}

			@Override
			public void onFailure() {
				// On failure the stored user is left unchanged.
				callback.onFailure();
			}

		});
	}

	public static interface UserCallback {
		void onSuccess();

		void onFailure();
	}

}
