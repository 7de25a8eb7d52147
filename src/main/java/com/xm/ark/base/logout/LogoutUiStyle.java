/*
 * Two constants with no fields; callers switch on Default or InfoClear.
 */
package com.xm.ark.base.logout;

/**
 * How the logout page looks: the default page, or the one that also tells the user's data is cleared.
 */
public enum LogoutUiStyle {
    Default,
    InfoClear
}
