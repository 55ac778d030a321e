/*
 * Callback through which code that picks a screen class passes it on to be opened.
 */
package com.lordavo.rccsec.module.shortcut.model;


public interface ActivityOpener {
    void openActivity(Class<?> activityClass);
}
