/*
 * onSuccess carries the logged-in user's info; onFail carries an error message.
 */
package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;

/**
 * Result of a login through UserManager.requestLogin.
 */
public interface LoginCallback {
    void onSuccess(UserInfoBean userInfo);

    void onFail(String errorMsg);
}
