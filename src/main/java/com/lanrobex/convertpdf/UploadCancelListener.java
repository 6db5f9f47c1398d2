package com.lanrobex.convertpdf;

import android.content.DialogInterface;

/**
 * Cancels the running upload when its progress dialog is cancelled.
 */
class UploadCancelListener implements DialogInterface.OnCancelListener {
    final UploadThread thread;

    UploadCancelListener(UploadThread thread) {
        this.thread = thread;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The dialog is already closing when this runs. Here only the thread is told to stop.
        thread.cancel();
    }
}
