package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * 用户标识变化（what 为 1 表示登录了新用户），数据为用户标识
 */
public class UserIdChangeEvent extends BaseEvent<String> {

    public UserIdChangeEvent(int what, String userId) {
        super(what, userId);
    }
}
