/*
 * Builds a bare AppCompatActivity under Robolectric and puts the given tab fragments into its
 * content view, all hidden, so that a test can switch between them one at a time. host must run
 * first and returns the activity. show takes that activity and the same array, hides every tab and
 * shows the one at index in one synchronous transaction.
 */
package com.lordavo.rccsec.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.Robolectric;

/**
 * Hosts Home's tab fragments the way HomeActivity does (all added, all hidden, then the chosen one
 * shown as its onCheckedChanged does), while HomeActivity's layout can't inflate here: its
 * home-page fragment is not in the build yet.
 */
public final class TabHost {

    private TabHost() {
    }

    public static AppCompatActivity host(Intent homeIntent, Fragment... tabs) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class, homeIntent).setup().get();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment f : tabs) {
            ft.add(android.R.id.content, f).hide(f);
        }
        // commitNow applies the adds and hides before host returns, so callers can use the
        // fragments' views at once.
        ft.commitNow();
        return activity;
    }

    /** HomeActivity.onCheckedChanged: hide every tab, show the chosen one. */
    public static void show(AppCompatActivity activity, Fragment[] tabs, int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment f : tabs) {
            ft.hide(f);
        }
        ft.show(tabs[index]).commitNow();
    }
}
