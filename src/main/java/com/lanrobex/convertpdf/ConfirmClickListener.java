/*
 * Forwards a dialog's confirm press to the browser page's onDialogConfirmed; which button was
 * pressed is not read.
 */
package com.lanrobex.convertpdf;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final FileBrowserPage owner;

    ConfirmClickListener(FileBrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onDialogConfirmed();
    }
}
