/*
 * Plain holder for one integration-check result; callers fill and read its public fields directly.
 */
package com.xm.ark.debug.check;

/**
 * 接入检查的一条结果：名称、说明和结果码（Integer.MIN_VALUE 以外为编码结果）
 */
public class DebugConfigItem {
    public String name;
    public String suffix;
    public int code;
}
