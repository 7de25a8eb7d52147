/*
 * Sends a request with NetworkClient to the URL that NetworkHelper builds. No server answers it in
 * the test, so Volley's error must reach onFailure as code "-1" with a non-null message.
 */
package com.telravik.tool.network;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telravik.tool.network.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientAppTest {

    @Test
    public void volleyFailureReachesTheResponse() throws Exception {
        // the app's server host is hidden (empty): Volley answers with its error, mapped to (code, message)
        String[] failure = new String[2];
        NetworkClient.request(NetworkHelper.buildUrl("")).enqueue(new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String code, String msg) {
                failure[0] = code;
                failure[1] = msg;
            }
        });
        // Volley delivers its result on the main looper, which await drains, and a non-null code
        // marks the delivery.
        await(() -> failure[0] != null);
        assertEquals("-1", failure[0]);
        assertNotNull(failure[1]);
    }
}
