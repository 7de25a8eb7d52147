package com.xm.ark.base.beans;

import java.io.Serializable;

/**
 * 激励模块数据（网页容器的奖励提示所用）
 */
public class AdModuleExcitationBean implements Serializable {
}
