/*
 * View click listener that holds the PlaceholderAdapter which its nested dialog listener reads
 * through parent.
 */
package com.lordavo.rccsec.adapter;

import android.view.View;

class MessageSearchAdapter$1 implements View.OnClickListener {
    PlaceholderAdapter outer;

    @Override
    public void onClick(View v) {
        throw null;
    }
}
