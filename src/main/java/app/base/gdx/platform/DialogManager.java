package app.base.gdx.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Messages and questions for the user in the platform's own views, over the game: a toast, a
 * message to close, a waiting note, a text input and a confirmation. The views are made on the
 * activity's UI thread; the answers come back on the render thread.
 */
public class DialogManager {

    private static DialogManager instance;

    private AlertDialog loading;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /** Told which button of a confirmation was pressed. */
    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    /** A short note that goes by itself. */
    public void showToast(final String text) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A message that stays until the user closes it. */
    public void showMessage(final String text) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity()).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    /** A note the user cannot close, shown until dismissLoading. */
    public void showLoading(final String text) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.dismiss();
                }
                loading = new AlertDialog.Builder(activity()).setMessage(text).setCancelable(false).show();
            }
        });
    }

    public void dismissLoading() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            }
        });
    }

    /** Asks for a line of text; the listener hears it, or that the input was cancelled. */
    public void showTextInput(String title, String text, Input.TextInputListener listener) {
        Gdx.input.getTextInput(listener, title, text, "");
    }

    /** Asks to confirm; the listener hears the button, and closing the view counts as cancel. */
    public void showConfirmDialog(final String title, final String message, final String confirm, final String cancel,
            final DialogListener listener) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity()).setTitle(title).setMessage(message)
                        .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(listener, true);
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(listener, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                answer(listener, false);
                            }
                        })
                        .show();
            }
        });
    }

    private static void answer(final DialogListener listener, final boolean confirmed) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (confirmed) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    private static Activity activity() {
        return (Activity) Gdx.app;
    }

    private static void onUiThread(Runnable action) {
        activity().runOnUiThread(action);
    }
}
