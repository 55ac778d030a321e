/*
 * Dialog button listener whose only action is to close the dialog that was clicked.
 */
package com.lordavo.rccsec.adapter;

import android.content.DialogInterface;

class MessageSearchAdapter$1$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
