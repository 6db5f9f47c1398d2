/*
 * Flips the page's checkedItems entry at the tapped index; since isChecked is not read, the array
 * must start out matching the dialog's initial checks.
 */
package com.lanrobex.convertpdf;

import android.content.DialogInterface;

final class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {
    FileBrowserPage owner;

    public MultiChoiceClickListener(FileBrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        owner.checkedItems[which] = !owner.checkedItems[which];
    }
}
