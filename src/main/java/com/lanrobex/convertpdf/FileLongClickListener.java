/*
 * Opens a long-pressed file in an app that can view it: the item becomes the page's selectedFile,
 * and a view intent carries its file URI and the MIME type the page gives. If no app can take it,
 * a short toast says so.
 */
package com.lanrobex.convertpdf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

class FileLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileBrowserPage owner;

    FileLongClickListener(FileBrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position,
            long id) {
        owner.selectedFile = (File) owner.adapter.getItem(position);
        String mimetype = owner.getMimeType(owner.selectedFile);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(owner.selectedFile), mimetype);
        try {
            owner.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(owner.context, R.string.open_false, Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
