/*
 * Runs pre-download checks for a task and, whenever a check finds a reason not to proceed
 * normally, pushes a message snapshot into the shared snapshot flow and returns true; false means
 * nothing was posted. The existing-file, path-conflict and already-downloading checks each stand
 * alone, and a static application context is stored for later lookup. The nested interfaces only
 * declare contracts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;

import java.io.File;
import java.io.IOException;

public class FileDownloadHelper {

    /**
     * Held statically for the process; getAppContext returns null until setAppContext has been
     * called.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * With force set or no path the check is skipped and returns false; otherwise an existing file
     * at path yields a reusable-old-file snapshot and true.
     */
    public static boolean checkExistingFile(int taskId, String path, boolean force, boolean isCI) {
        if (force || path == null) {
            return false;
        }

        File file = new File(path);
        if (file.exists()) {
            MessageSnapshotFlow.getImpl()
                    .inflow(MessageSnapshotTaker.catchCanReusedOldFile(taskId, file, isCI));
            return true;
        }

        return false;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean checkPathConflict(int taskId, long totalBytes, String tempPath, String path,
            IThreadPoolMonitor checker) {
        if (tempPath == null || path == null) {
            return false;
        }
        // The monitor reports another running task using the same temp path, excluding this
        // taskId; 0 means none, so a conflict is reported only for a nonzero id.
        int runningTaskId = checker.findRunningTaskIdBySameTempPath(tempPath, taskId);
        if (runningTaskId != 0) {
            MessageSnapshotFlow.getImpl()
                    .inflow(MessageSnapshotTaker.catchException(taskId, totalBytes,
                            new PathConflictException(runningTaskId, tempPath, path)));
            return true;
        }
        return false;
    }

    public static boolean checkDownloadedModel(int taskId, FileDownloadModel model,
            IThreadPoolMonitor checker, boolean isCI) {
        // When the model is already in progress, a warn snapshot carries its current soFar and
        // total bytes.
        if (checker.isDownloading(model)) {
            MessageSnapshotFlow.getImpl()
                    .inflow(MessageSnapshotTaker.catchWarn(taskId,
                            model.getSoFar(), model.getTotal(), isCI));
            return true;
        }
        return false;
    }

    public interface MessageSender {
        int queueTask(int taskId, String path, String tempPath, boolean isCI);

        int checkExisting(String path, String tempPath, boolean isCI);
    }

    public interface PathResolver {
        HttpConnection resolve(String url) throws IOException;
    }

    public interface FileProbe {
        FileDownloadOutputStream probe(File file) throws IOException;

        boolean isValid();
    }

    public interface ConflictChecker {
        int checkConflict(int taskId, String path, String tempPath, long minExtra);
    }
}
