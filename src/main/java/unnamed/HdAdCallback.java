/*
 * A listener whose failure, click and close handlers do nothing, for places that need an
 * HdAdListener but no reaction.
 */
package unnamed;

public class HdAdCallback implements HdAdListener {
    @Override
    public void onFail(String s) {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onClose() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
