package com.xm.ark.support.functions.wechatTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportWechatTaskJobTest {

    /**
     * The winning dialog, opened by its intent in a process where the ad SDK was not started, offers the WeChat task
     * (a "more" button of jump type 0) with the configured text. Its click asks the server for the task, which needs
     * the SDK's module services (NetSeverUtils.getBaseHost): that part stops without the SDK start.
     */
    @Test
    public void dialogOffersTheWeChatTaskButtonWithItsText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GeneralWinningDialog.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING,
                "{\"reward\":100,\"isShowMoreBtn\":1,\"moreBtnJumpType\":0,\"moreBtnText\":\"invite friends\"}");

        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();

        Button more = dialog.findViewById(R.id.sceneAdSd_more_btn);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("invite friends", more.getText().toString());
        assertFalse(dialog.isFinishing());
    }
}
