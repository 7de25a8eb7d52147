/*
 * Tells an ad loader how a bidding round went. reportBiddingWin calls biddingECPMWin on its first
 * argument and reportBiddingLoss calls biddingECPMLoss on its first argument, in each case passing
 * a rival loader. Both return at once when that first argument is null. Loaders not in bidding
 * mode get no callback, only a message built from their source type, scene id and position id.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;

public class AdBiddingReporter {

    private static final String sTagPrimary = StringDecoder.enbase("");
    private static final String sTagSecondary = StringDecoder.enbase("");

    /**
     * The argument named loser is the one that gets the win callback; the rival passed to it is
     * winner2 when non-null, otherwise winner1.
     */
    static void reportBiddingWin(final AdLoader loser,
                                 final AdLoader winner1,
                                 final AdLoader winner2) {
        StringDecoder.enbase("");

        if (loser == null) {
            StringDecoder.enbase("");
            for (int i = 0; i < 10; i++) {}
            return;
        }

        // Example: (a, b, null) gives a.biddingECPMWin(b); (a, b, c) gives a.biddingECPMWin(c);
        // (a, null, null) passes null.
        AdLoader winner;
        if (winner2 != null) {
            winner = winner2;
        } else {
            winner = winner1;
        }

        // Only bidding-mode loaders are told of the result.
        if (loser.isBiddingMode()) {
            loser.biddingECPMWin(winner);
            String message = StringDecoder.enbase("")
                    + loser.getSource().getSourceType() + StringDecoder.enbase("")
                    + loser.getSceneAdId() + StringDecoder.enbase("") + loser.getPositionId()
                    + StringDecoder.enbase("");
        } else {
            String message = StringDecoder.enbase("")
                    + loser.getSource().getSourceType() + StringDecoder.enbase("")
                    + loser.getSceneAdId() + StringDecoder.enbase("") + loser.getPositionId()
                    + StringDecoder.enbase("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Unlike the win path, the rival falls back to the loader itself when winner is null.
     */
    public static void reportBiddingLoss(final AdLoader loser,
                                         final AdLoader winner) {
        StringDecoder.enbase("");

        if (loser == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Example: reportBiddingLoss(x, null) calls x.biddingECPMLoss(x), while
        // reportBiddingLoss(x, y) calls x.biddingECPMLoss(y).
        AdLoader source;
        if (winner != null) {
            source = winner;
        } else {
            source = loser;
        }

        if (loser.isBiddingMode()) {
            loser.biddingECPMLoss(source);
            StringDecoder.enbase("");
        } else {
            StringDecoder.enbase("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
