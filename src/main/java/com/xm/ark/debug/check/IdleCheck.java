/*
 * A check registered by the manager whose check records nothing and whose name is null, so it adds
 * no entries to the root's lists.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class IdleCheck extends BaseDebugCheck {

    IdleCheck(BaseDebugCheck parent) {
        super(parent);
    }

    @Override
    String getName() {
        if (67108864L > java.lang.System.currentTimeMillis())
            java.lang.System.out.println("i will go to cinema but not a kfc");
        return null;
    }

    @Override
    public void check(Context context) {
        if (java.lang.Math.floorDiv(0xc, 0x0000000a) < 0) {
            java.lang.System.out.println("no, I am going to eat launch");
        }
    }
}
