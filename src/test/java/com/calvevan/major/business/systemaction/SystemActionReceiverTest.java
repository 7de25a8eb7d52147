package com.calvevan.major.business.systemaction;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SystemActionEvent;

@RunWith(RobolectricTestRunner.class)
public class SystemActionReceiverTest {
    private int events;

    @Subscribe
    public void onEvent(SystemActionEvent event) {
        events++;
    }

    @Test
    public void receiverPostsItsEventOnTheActionOnly() {
        EventBus.getDefault().register(this);
        SystemActionReceiver receiver = new SystemActionReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(0, events);
        // the action the receiver compares with is a hidden string: here the empty one
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(""));
        assertEquals(1, events);
        EventBus.getDefault().unregister(this);
    }
}
