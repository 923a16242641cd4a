/*
 * Checks that AppStorage keeps a value across separate instances opened on the same preferences
 * name, as a restarted app would, and that a removed key is gone afterwards. setUp installs a
 * proxy Gdx.app whose every call returns Android preferences under the name passed as its first
 * argument. This lets AppStorage run on Robolectric's shared preferences without a full backend.
 * tearDown clears Gdx.app again.
 */
package common.base.gdx.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

    /** An application that only hands out the platform's preferences, as the Android backend does. */
    @Before
    public void setUp() {
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                new InvocationHandler() {
                    // Every method of the proxy answers this way, so only calls whose first
                    // argument is a preferences name work.
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return new AndroidPreferences(RuntimeEnvironment.getApplication()
                                .getSharedPreferences((String) args[0], Context.MODE_PRIVATE));
                    }
                });
    }

    @After
    public void tearDown() {
        Gdx.app = null;
    }

    @Test
    public void aSavedSessionIsFoundByTheNextStartAndGoneOnceRemoved() {
        String key = "data.session.exam.test01.";
        new AppStorage(AppStorage.PREFERENCES_NAME).put(key, "{cursor:3}");

        // A new instance on the same name stands for the next start of the app.
        AppStorage nextStart = new AppStorage(AppStorage.PREFERENCES_NAME);
        assertEquals("{cursor:3}", nextStart.get(key, String.class));

        nextStart.remove(key);
        assertFalse(new AppStorage(AppStorage.PREFERENCES_NAME).contains(key));
        // The untyped get returns null once the key is removed.
        assertNull(new AppStorage(AppStorage.PREFERENCES_NAME).get(key));
    }
}
