package com.xm.ark.sensorsdata;

/**
 * 事件的种类：普通事件或用户属性
 */
enum EventType {
    TRACK(true, false),
    PROFILE_SET(false, true),
    PROFILE_SET_ONCE(false, true);

    private final boolean track;
    private final boolean profile;

    EventType(boolean track, boolean profile) {
        this.track = track;
        this.profile = profile;
    }

    public boolean isTrack() {
        return track;
    }

    public boolean isProfile() {
        return profile;
    }
}
