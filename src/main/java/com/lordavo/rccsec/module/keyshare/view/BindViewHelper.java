/*
 * Static helpers keyed to a BindListView. As shown, each method body is empty and has no effect.
 */
package com.lordavo.rccsec.module.keyshare.view;

import java.util.List;

public final class BindViewHelper {
    public static void showBoundBluetooth(BindListView view, List list) {

    }

    public static void showBoundMobiles(BindListView view, List list) {

    }

    public static void hideBindList(BindListView view) {

    }
}
