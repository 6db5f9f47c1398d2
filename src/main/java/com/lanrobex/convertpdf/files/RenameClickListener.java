package com.lanrobex.convertpdf.files;

import android.content.DialogInterface;

import java.io.File;

class RenameClickListener implements DialogInterface.OnClickListener {
   
        final RenameDialog dialog;
          
        private final RenameListener callback;

        RenameClickListener(RenameDialog dialog, RenameListener callback) {
              
            this.dialog = dialog;
            this.callback = callback;
        }



                public void onClick(DialogInterface dialogInterface, int which) {
                    
                    
                    
                    // Builds the source path from the dialog's current file.
                    File source = new File(dialog.file.getParent(), dialog.file.getName());
                    
                    // Puts the new base name, a dot, and the old extension in the same folder. For
                    // example, "report" typed for "a.docx" gives "report.docx"; a name with no dot
                    // keeps none.
                    File destination = new File(source.getParent() + File.separator + dialog.nameEdit.getText().toString() + (source.getName().contains(".") ? "." + dialog.getExtension(source) : ""));

                    // The listener hears only of a rename that took place.
                    if (dialog.file.renameTo(destination))
                        callback.onRenamed(source, destination);
                    
                    dialog.dismiss();
                    
                }
            }
