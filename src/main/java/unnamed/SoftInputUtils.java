/*
 * Hides the soft keyboard for a window by using the application context's InputMethodManager.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.calvevan.app.StringDecoder;

/**
 * 软键盘相关
 */
public class SoftInputUtils {
    public static void hideSoftInput(Context context, Window window) {
        InputMethodManager inputMethodManager = null;
        // Below API 23 the manager stays null, so nothing is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputMethodManager = context.getApplicationContext()
                    .getSystemService(InputMethodManager.class);
        }
        // peekDecorView does not create the decor view; if none exists yet, the call does nothing.
        View rootView = window.peekDecorView();
        if (rootView != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

}
