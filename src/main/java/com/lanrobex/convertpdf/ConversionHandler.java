package com.lanrobex.convertpdf;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Takes UploadThread's result: closes the progress dialog, then lists the new PDF on the
 * converted page, or says that the conversion failed.
 */
class ConversionHandler extends Handler {
    final CreatePDF activity;
    private final ProgressDialog progressDialog;

    ConversionHandler(CreatePDF activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog closes on either outcome, before the rescan or the toast.
        progressDialog.dismiss();
        // A path in the data means the PDF was written, so the converted page is scanned again to
        // list it.
        if (msg.getData().getString("newfilepath") != null) {
            activity.convertedPage.scan();
        } else {
            Toast.makeText(activity, R.string.error_generic_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
