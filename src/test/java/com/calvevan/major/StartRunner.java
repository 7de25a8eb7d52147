package com.calvevan.major;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric, its host here (not a test: surefire's default names leave it out).
 * Run: mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the Application named in the manifest, then the launcher Activity; prints the texts on screen and
 * writes target/start-screen.png; then agrees to the privacy consent, which starts the SDK, and shows the main page
 * with the tabs it gets (target/start-tabs.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        show(activity, top, "target/start-screen.png");
        View agree = top != null ? top.findViewById(com.calvevan.base.R.id.agree_button) : null;
        if (agree == null) {
            return;
        }
        // the user agrees: the SDK starts and the presenter asks for the main page's tabs; their host is hidden, so
        // the request fails and the presenter shows the tabs an earlier start cached (none on a first start)
        System.out.println("Agreeing to the privacy consent");
        agree.performClick();
        await(AdCoreManager::isSdkInitialized);
        System.out.println("SDK started: " + AdCoreManager.isSdkInitialized());
        ViewGroup tabBar = activity.findViewById(R.id.main_tab_bar);
        await(() -> tabBar.getChildCount() > 0);
        System.out.println("Main page: " + tabBar.getChildCount() + " tabs");
        show(activity, null, "target/start-tabs.png");
    }

    private static void show(Activity activity, View top, String path) throws Exception {
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        if (top != null) {
            printTexts(top);
        }
        int w = screen.getWidth() > 0 ? screen.getWidth() : 480;
        int h = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != null) {
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
