package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 渠道解析器
 *
 */
public interface ChannelResolver {
    /**
     * 获取渠道信息
     */
    @NonNull
    ChannelResult resolveChannel(@NonNull Context context, @NonNull RefreshLayout appInfo);
}
