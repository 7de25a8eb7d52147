/*
 * Static logging helpers. Each message is tagged "FileDownloader." plus the source's simple class
 * name, formatted by MessageFormatter and written with Log.println. The numbers passed are
 * android.util.Log priorities (2 verbose, 3 debug, 4 info, 5 warn, 6 error).
 */
package unnamed;

import android.util.Log;

public class DownloadLogger {
    /**
     * Off by default, so verbose, debug and info messages are dropped until it is set to true.
     */
    public static boolean debugEnabled = false;

    /**
     * A Class argument is used directly and any other object by its runtime class, so String.class
     * and "x" both give "FileDownloader.String". A null source throws NullPointerException here.
     */
    private static String buildTag(Object source) {
        Class<?> clazz;
        if (source instanceof Class) {
            clazz = (Class) source;
        } else {
            clazz = source.getClass();
        }
        String clazzName = clazz.getSimpleName();
        StringBuilder builder = new StringBuilder("FileDownloader.");
        builder.append(clazzName);
        return builder.toString();
    }

    public static void error(Object source, String format, Object... args) {
        log(6, source, format, args);
    }

    public static void errorWithThrowable(Object source, Throwable e, String format, Object... args) {
        printLog(6, source, e, format, args);
    }

    public static void info(Object source, String format, Object... args) {
        log(4, source, format, args);
    }

    public static void verbose(Object source, String format, Object... args) {
        log(2, source, format, args);
    }

    public static void debug(Object source, String format, Object... args) {
        log(3, source, format, args);
    }

    private static void log(int priority, Object source, String format, Object... args) {
        printLog(priority, source, null, format, args);
    }

    public static void warn(Object source, String format, Object... args) {
        log(5, source, format, args);
    }

    private static void printLog(int priority, Object source, Throwable e, String format, Object... args) {
        // Below WARN, only log when debugging is enabled
        if (priority < 5 && !debugEnabled) {
            return;
        }
        String tag = buildTag(source);
        String content = MessageFormatter.format(format, args);
        Log.println(priority, tag, content);
        // The stack trace goes through printStackTrace, separate from the Log line, and is printed
        // only when the priority passed the filter above.
        if (e != null) {
            e.printStackTrace();
        }
    }
}
