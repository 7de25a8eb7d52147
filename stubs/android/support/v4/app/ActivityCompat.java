// Stand-in for android.support.v4.app.ActivityCompat (the old support library), which ARouter 1.5.2 calls to start
// an ACTIVITY route. On a device Gradle's jetifier rewrites that name to androidx.core.app.ActivityCompat; the Maven
// build has no jetifier, so these two members hand the start to AndroidX's class.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The support library's class extends ContextCompat; this one extends nothing.
 */
public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
