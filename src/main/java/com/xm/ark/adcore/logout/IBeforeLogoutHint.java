/*
 * A single-method callback with no input and no result, so it can be supplied as a lambda.
 */
package com.xm.ark.adcore.logout;

/**
 * 接入方在显示注销提示页之前要执行的操作（SceneAdParams.beforeLogoutHint）
 */
public interface IBeforeLogoutHint {

    void run();
}
