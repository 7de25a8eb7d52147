/*
 * One callback per promotion-link request: a success flag and the link.
 */
package com.xm.ark.support.functions.promote;

/**
 * 推广链接的获取结果
 */
public interface IPromoteCallback {

    void getLinkResult(boolean isSuccess, String link);
}
