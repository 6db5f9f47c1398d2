package com.lanrobex.convertpdf.files;

import android.content.DialogInterface;

/**
 * Cancels the rename dialog, leaving the file untouched.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    
        final RenameDialog dialog;
    
        CancelClickListener(RenameDialog dialog) {
            
            this.dialog = dialog;
        }
    
                public void onClick(DialogInterface dialog, int which) {
                    // Acts on the stored RenameDialog, not on the parameter of the same name.
                    this.dialog.cancel();
                }
            }
