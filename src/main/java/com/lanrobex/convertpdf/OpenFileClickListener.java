/*
 * Acts on a dialog choice about the page's selected file: choice 0 opens it in an app that can
 * view it, or shows a toast if none exists; any other choice does nothing.
 */
package com.lanrobex.convertpdf;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class OpenFileClickListener implements DialogInterface.OnClickListener {
    final FileBrowserPage owner;

    OpenFileClickListener(FileBrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index; other values, including the negative button constants,
        // fall through to default.
        switch (which) {
            case 0:
                Intent intent = new Intent();
                // NEW_TASK lets a context that is not an Activity start the viewer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                // The MIME type is the one the page derives from the extension, as for a long press.
                intent.setDataAndType(Uri.fromFile(owner.selectedFile),
                        owner.getMimeType(owner.selectedFile));
                try {
                    owner.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(owner.context, R.string.open_false, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
