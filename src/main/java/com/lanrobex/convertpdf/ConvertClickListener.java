package com.lanrobex.convertpdf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A tap on the convertible page sends the file to the conversion server while a progress dialog
 * shows; cancelling the dialog cancels the upload.
 */
class ConvertClickListener implements AdapterView.OnItemClickListener {
    final CreatePDF activity;

    ConvertClickListener(CreatePDF activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        FileBrowserPage page = activity.convertiblePage;
        // Kept on the page, so the chosen file is still there after this call returns.
        page.selectedFile = (File) page.adapter.getItem(position);
        // The last two flags make the dialog indeterminate and cancelable.
        ProgressDialog dialog = ProgressDialog.show(activity, page.selectedFile.getName(),
                activity.getString(R.string.converting), true, true);
        UploadThread thread = new UploadThread(activity, new ConversionHandler(activity, dialog));
        thread.setSourceFile(page.selectedFile);
        // Set before the thread starts, so a cancel at any point of the upload reaches the thread.
        dialog.setOnCancelListener(new UploadCancelListener(thread));
        thread.start();
    }
}
