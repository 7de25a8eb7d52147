/*
 * An object whose functions start the pages a web page may ask for. About-us starts an activity
 * directly; the other two go through FunctionEntrance.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.calvevan.major.base.utils.CommonApp
import com.calvevan.major.module.aboutus.AboutusActivity
import com.xm.ark.support.functions.FunctionEntrance

/**
 * The app pages a web page opens: about us, feedback and the privacy settings (the last two are the SDK's pages).
 */
object PageNavigator {

    fun openAboutUs() {
        // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an activity
        // from outside an Activity.
        val context = CommonApp.getInstance().context
        context.startActivity(Intent(context, AboutusActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun sendFeedback(context: Context, source: String) {
        FunctionEntrance.launchUserFeedBackActivity(context)
    }

    fun openPrivacySecurity(context: Context) {
        FunctionEntrance.appPermissionsPage(context)
    }
}
