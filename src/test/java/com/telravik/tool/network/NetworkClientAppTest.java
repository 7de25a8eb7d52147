package com.telravik.tool.network;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telravik.tool.network.request.IRequestSender;
import com.telravik.tool.network.request.RequestParams;
import com.telravik.tool.network.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientAppTest {

    @Test
    public void requestCarriesItsParamsToTheSenderAndVolleyFailureReachesTheResponse() throws Exception {
        List<RequestParams> sent = new ArrayList<>();
        IRequestSender recorder = new IRequestSender() {
            @Override
            public <T> IRequestSender sendRequest(RequestParams request, IResponse<T> response) {
                sent.add(request);
                return this;
            }
        };
        NetworkClient.get("https://host.test/a").addParam("k", 1).execute(recorder, null);
        assertEquals(1, sent.get(0).getMethod());
        assertEquals("https://host.test/a", sent.get(0).getPath());
        assertEquals(1, sent.get(0).getParams().get("k"));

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
        await(() -> failure[0] != null);
        assertEquals("-1", failure[0]);
        assertNotNull(failure[1]);
    }
}
