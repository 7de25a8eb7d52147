/*
 * Sends one server-side bid request through BidRequestController after starting the SDK and waits
 * until its listener answers. Exactly one onFail is expected, and no onSuccess.
 */
package unnamed;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;

import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Server-side bidding: a bid request to the hidden bidding host ends in the listener's failure. */
@RunWith(RobolectricTestRunner.class)
public class NetworksBiddingTest {

    @Test
    public void csjBidRequestReportsTheFailureOfItsHost() throws InterruptedException {
        startSdk();
        List<String> results = new ArrayList<>();
        // The fourth argument is the loopback IP address.
        BidRequestController.getInstance().requestBidding("token", "position", "ad", "127.0.0.1",
                new ICommonRequestListener<CSJS2SBiddingBean.Resp>() {
                    @Override
                    public void onSuccess(CSJS2SBiddingBean.Resp resp) {
                        results.add("success");
                    }

                    @Override
                    public void onFail(String message) {
                        results.add("fail");
                    }
                });
        // await polls until the listener has added an entry, because the answer comes back
        // asynchronously.
        await(() -> !results.isEmpty());
        // A size of 1 proves the listener answered once, not both ways and not twice.
        assertEquals(1, results.size());
        assertEquals("fail", results.get(0));
    }
}
