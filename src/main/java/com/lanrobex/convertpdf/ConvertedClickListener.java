/*
 * Handles a tap on the converted page. It stores the tapped file as the page's selectedFile, then
 * shows a dialog titled with the file's name that offers Open and Cancel. Whatever is chosen goes
 * to an OpenFileClickListener built on the same page.
 */
package com.lanrobex.convertpdf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A tap on the converted page offers to open the PDF.
 */
class ConvertedClickListener implements AdapterView.OnItemClickListener {
    final FileBrowserPage owner;

    ConvertedClickListener(FileBrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        owner.selectedFile = (File) owner.adapter.getItem(position);
        String[] choices = {owner.context.getString(R.string.open), owner.context.getString(R.string.cancel)};
        new AlertDialog.Builder(owner.context).setTitle(owner.selectedFile.getName())
                .setItems(choices, new OpenFileClickListener(owner)).show();
    }
}
