/*
 * Hides the soft keyboard from the window of the focused view and then clears that focus, so the
 * input method stops holding on to the page's view.
 */
package com.telravik.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Lets a finishing page go: the input method gives up its focus on the page's views.
 */
public class MemoryUtil {

    public static void clearInputMethodFocus(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Does nothing when no view has focus or the service is unavailable.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }
}
