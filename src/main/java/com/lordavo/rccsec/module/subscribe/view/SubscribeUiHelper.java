package com.lordavo.rccsec.module.subscribe.view;

/**
 * No-op default implementations for {@link SubscribeDetailView}.
 */
public final class SubscribeUiHelper {
    public static void showError(SubscribeDetailView view, String message) {
    }

    public static void dismissDialog(SubscribeDetailView view) {
    }
}
