/*
 * Appends timestamped lines to web_bridge.log in the app's files directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 把一行日志追加到应用私有目录的日志文件
 */
public class FileLogger {

    private static final String FILE_NAME = "web_bridge.log";

    /**
     * synchronized stops lines from concurrent callers interleaving; a null context or line is
     * ignored.
     */
    public static synchronized void write(Context context, String line) {
        if (context == null || line == null) {
            return;
        }
        // true opens the file in append mode, and try-with-resources closes the writer even when
        // the write fails.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true)) {
            // Each line is epoch milliseconds, a space, the text and a newline.
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
