/*
 * Shows an editable text box holding a file's name without its extension, with a done button and a
 * cancel button. The done button hands renaming to RenameClickListener, which reads nameEdit, file
 * and getExtension from this dialog.
 */
package com.lanrobex.convertpdf.files;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.lanrobex.convertpdf.R;

import java.io.File;

public class RenameDialog extends AlertDialog {
	

	EditText nameEdit	= null;
	File file = null;

	public RenameDialog(Context context, RenameListener renameListener, File file) {
		super(context);
		this.file = file;
		
		nameEdit = new EditText(context);
		this.setTitle(R.string.rename);
		this.setView(nameEdit);
		// Fills the box with the base name, so "a.b.docx" shows "a.b".
		this.setFile(file);
		this.setButton(context.getResources().getString(R.string.done), new RenameClickListener(this, renameListener));
		this.setButton2(context.getResources().getString(android.R.string.cancel), new CancelClickListener(this));
	}	


	private String getBaseName(File chosenFile) {
		// Returns the text before the last dot, or the whole name when it has no dot.
		int dot = chosenFile.getName().lastIndexOf(".");
		return dot < 0 ? chosenFile.getName() : chosenFile.getName().substring(0, dot);
	}

	final String getExtension(File chosenFile) {
		// With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole name comes
		// back; the click listener calls this only for names containing a dot.
		return chosenFile.getName().substring(chosenFile.getName().lastIndexOf(".") + 1);
	}

	public void setFile(File file) {
		this.file = file;
		nameEdit.setText(getBaseName(file));
	}

}
