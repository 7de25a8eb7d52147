/*
 * Builds the PendingIntents that widget views use to open an activity, either the app's own launch
 * activity or a named activity class in this package. Both builders derive the request code from
 * the widget type, create the PendingIntent with FLAG_UPDATE_CURRENT, and call the analytics hooks
 * before and after with identical arguments.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {

    final static PendingIntent createLaunchPendingIntent(Context context,
                                                         @IntentType String type) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from outside an activity
        // context, as from a widget; setFlags also replaces any flags the launch intent already
        // had.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addCategory(StringDecoder.decode(""));

        int intentTypeCode = getIntentTypeCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(context, intentTypeCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent with the same request code is reused
        // and its extras are replaced instead of a second one being created.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                intentTypeCode,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, intentTypeCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    final static PendingIntent createComponentPendingIntent(Context context,
                                                            @IntentType String type,
                                                            String componentClassName) {
        Intent launchIntent = new Intent();
        // The ComponentName pairs the class name with this app's package, so only activities of
        // this app can be targeted.
        launchIntent.setComponent(new ComponentName(context, componentClassName));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int intentTypeCode = getIntentTypeCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(context, intentTypeCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                intentTypeCode,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, intentTypeCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type3X1 = StringDecoder.decode("");
        String type1X1 = StringDecoder.decode("");
    }


    /**
     * Returns 2 when type equals the decoded key and 3 for anything else, including null.
     */
    private static int getIntentTypeCode(@IntentType String type) {
        return StringDecoder.decode("").equals(type) ? 2 : 3;
    }


}
