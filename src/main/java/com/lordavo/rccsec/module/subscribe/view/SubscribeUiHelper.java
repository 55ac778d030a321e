/*
 * Holds only static methods that take a DeleteAccountView and return without using any argument.
 */
package com.lordavo.rccsec.module.subscribe.view;

/**
 * No-op default implementations for {@link DeleteAccountView}.
 */
public final class SubscribeUiHelper {
    public static void showError(DeleteAccountView view, String message) {
    }

    public static void dismissDialog(DeleteAccountView view) {
    }
}
