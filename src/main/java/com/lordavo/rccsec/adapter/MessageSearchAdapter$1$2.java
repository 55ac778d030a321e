/*
 * Dialog button listener that reaches the PlaceholderAdapter through the enclosing click listener
 * stored in its parent field.
 */
package com.lordavo.rccsec.adapter;

import android.content.DialogInterface;

class MessageSearchAdapter$1$2 implements DialogInterface.OnClickListener {
    MessageSearchAdapter$1 parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlaceholderAdapter adapter = parent.outer;
        throw null;
    }
}
