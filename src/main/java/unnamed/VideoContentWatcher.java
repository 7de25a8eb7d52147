package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * 监听外部存储的视频变化（如录屏生成的新视频），变化时写调试日志
 */
public class VideoContentWatcher {

    private static final String TAG = VideoContentWatcher.class.getSimpleName();

    public void registerObserver(Application application) {
        application.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        LogUtils.logd(TAG, String.valueOf(uri));
                    }
                });
    }
}
