/*
 * Holds two static helpers. The first runs a formatted shell command and pulls a piece of text out
 * of its output. The second hands a JavaScript snippet to ThreadUtils2.execute to run in a
 * WebView. That snippet runs through evaluateJavascript on KitKat and later and through loadUrl
 * below it.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ShellUtils;
import com.telravik.tool.utils.ThreadUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Scanner;

/**
 * 在 WebView 中执行脚本，以及读取 shell 命令的输出
 */
public class WebViewScriptUtils {

    /**
     * Keeps the piece from the last matching line; with no match, openid stays null and the
     * concatenation yields "null" followed by the suffix.
     */
    public static String readShellResult() {
        String openid = null;
        com.calvevan.app.StringDecoder.decode("");
        ShellUtils.CommandResult commandResult = ShellUtils.execCmd(String.format(com
                .calvevan.app.StringDecoder.decode(""), com.calvevan.app.StringDecoder.decode
                ("")), false);
        Scanner scannershellres = new Scanner(commandResult.successMsg);
        // 逐行扫描命令输出，保留最后一个匹配行中截取出的内容
        while (scannershellres.hasNext()) {
            String shellres = scannershellres.nextLine();
            if (shellres == null)
                break;
            if (shellres.contains(com.calvevan.app.StringDecoder.decode(""))) {
                // The start marker is searched from index 20 onward, and the piece runs from just
                // past it up to the next end marker; if either marker is missing, indexOf returns
                // -1 and substring can throw.
                int start = shellres.indexOf(com.calvevan.app.StringDecoder.decode
                                (""), 20);
                openid = shellres.substring(start + 1, shellres.indexOf(com
                        .calvevan.app.StringDecoder.decode(""), start));
            }
        }
        return openid + com.calvevan.app.StringDecoder.decode("");
    }

    public static void evaluateScript(final WebView webView, final String script) {
        try {
            ThreadUtils2.execute(() -> {
                // A null WebView, or a null or blank script, does nothing.
                if (webView != null && script != null && !TextUtils.isEmpty(script
                        .trim())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // ignore return value
                        webView.evaluateJavascript(script, null);
                    } else {
                        // Below KitKat the script is appended to a decoded prefix and loaded as a
                        // URL, and the same URL is also passed to the Sensors Data helper.
                        String url = com.calvevan.app.StringDecoder.decode("") +
                                script;
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions that escape ThreadUtils2.execute itself reach this catch.
            e.printStackTrace();
        }
    }
}
