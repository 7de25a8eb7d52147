/*
 * One process-wide static slot: save replaces the earlier request, and peek returns it without
 * clearing it.
 */
package com.xm.ark.base.common.ad;

/**
 * Holds the double-reward request for the next winning dialog.
 */
public class DoubleRequestSaver {
    private static IGeneralDialogDoubleRequest sRequest;

    public static void save(IGeneralDialogDoubleRequest request) {
        sRequest = request;
    }

    public static IGeneralDialogDoubleRequest peek() {
        return sRequest;
    }
}
