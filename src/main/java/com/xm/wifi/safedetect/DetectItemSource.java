/*
 * Builds a new list of detection items on each call, one per entry in a fixed static label array
 * and in the same order, each created with a second argument of 0.
 */
package com.xm.wifi.safedetect;

import com.calvevan.app.StringDecoder;
import com.xm.wifi.safedetect.data.DetectItem;

import java.util.ArrayList;
import java.util.List;

public class DetectItemSource {
    /**
     * There are six labels, decoded once when the class loads, so every call to buildItems returns
     * six items.
     */
    private static final String[] labels = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    public List<DetectItem> buildItems() {
        List<DetectItem> detectItems = new ArrayList<>();
        for (String label : labels) {
            detectItems.add(new DetectItem(label, 0));
        }
        return detectItems;
    }
}
