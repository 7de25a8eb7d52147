/*
 * Holds the float-window test group's show count. A count of 0 or less means the window isn't
 * shown (see FloatWindowAbHelper.isShowable).
 */
package com.calvevan.major.business.ab.floatwindow;

/**
 * The float-window test group: how many times the window shows.
 */
public class FloatWindowABBean {
    private int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
