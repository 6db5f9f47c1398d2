/*
 * Cancels the RenameDialog passed in when the dialog's cancel button is pressed; no rename happens
 * and the button index is ignored.
 */
package com.lanrobex.convertpdf.files;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    
        final RenameDialog dialog;
    
        CancelClickListener(RenameDialog dialog) {
            
            this.dialog = dialog;
        }
    
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.cancel();
                }
            }
