package com.xm.ark.adcore.global;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注广告位类型的取值（见 {@link AdSourceType#getType()}）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdPositionType {
}
