/*
 * An ARouter provider that is asked for a server URL, a test server URL and a user tag.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Settings the analytics start asks for: the receiving servers and the user's tag.
 */
public interface ShareService extends IProvider {
    String getServerUrl();

    String getTestServerUrl();

    String getUserTag();
}
