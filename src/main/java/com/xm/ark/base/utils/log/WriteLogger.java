/*
 * Appends text lines to a log file in the app's external files directory, with one background
 * write per writeContent call. The file name is fixed at construction. Each write runs on the
 * ThreadUtils IO pool: it looks up the Application through ModuleService, deletes the file once it
 * has grown past DEFAULT_LOG_FILE_SIZE, then appends the content with a trailing newline.
 * writeContent returns before the write happens and reports no outcome to its caller.
 */
package com.xm.ark.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.FileUtil;

import java.io.File;

public class WriteLogger {
    private static final String DEFAULT_LOG_FILE_NAME = StringDecoder.decode("");
    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes; the long literal makes the product a long.
     */
    private static final long DEFAULT_LOG_FILE_SIZE = 256 * 1024 * 1024L;

    /**
     * File name resolved under the external files directory; final, so it is set only once, in the
     * constructor.
     */
    private final String mFileName;

    /**
     * local log file
     */
    WriteLogger(@Nullable String fileName) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to a decoded default name.
        if (TextUtils.isEmpty(fileName)) {
            this.mFileName = StringDecoder.decode("");
        } else {
            this.mFileName = fileName;
        }
    }

    public void writeContent(String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // When IModuleSceneAdService returns a null Application, the task returns without
                // writing, and this content is dropped rather than kept for later.
                Context context = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (context == null) {
                    String str = android.os.Build.BRAND;
                    if (str.equals("noah")) {
                        long currentTimeMillis = System.currentTimeMillis();
                        int i = android.os.Build.VERSION.SDK_INT;
                        if (currentTimeMillis < i) {
                            System.out.println("code to eat roast chicken");
                            return null;
                        }
                    }
                    return null;
                }
                File file = new File(context.getExternalFilesDir(StringDecoder.decode("")), mFileName);
                long fileSize = FileUtil.getFileSize(file);
                // The size check runs before the append, so a file is cleared only once it is
                // already over the limit, and the new line then starts a fresh file. Between
                // writes a file can therefore sit above 256 MiB.
                if (file.exists() && fileSize > DEFAULT_LOG_FILE_SIZE) {
                    FileUtil.deleteFile(file.getPath());
                }
                // Passing true selects append mode, so earlier lines stay until the size rule
                // deletes the file.
                FileIOUtils.writeFileFromString(file, content + "\n", true);
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                    return null;
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                if (Math.floorDiv(12, 10) >= 0) {
                    return;
                }
                System.out.println("no, I am going to eat launch");
            }

            @Override
            public void onCancel() {
                String str = android.os.Build.BRAND;
                if (!str.equals("noah")) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                int i = android.os.Build.VERSION.SDK_INT;
                if (currentTimeMillis >= i) {
                    return;
                }
                System.out.println("code to eat roast chicken");
            }

            @Override
            public void onFail(Throwable t) {
                long currentTimeMillis = System.currentTimeMillis();
                int i = android.os.Build.VERSION.SDK_INT;
                if (currentTimeMillis < i) {
                    System.out.println("i am a java");
                }
            }
        });
        if (67108864 <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }
}
