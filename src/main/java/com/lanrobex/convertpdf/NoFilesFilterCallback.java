/*
 * When a filter result arrives, hides the page's no-files-after-filter notice if it is visible; a
 * notice that is already hidden is left as it is.
 */
package com.lanrobex.convertpdf;

import android.view.View;

class NoFilesFilterCallback implements FilterResultCallback {
    final FileBrowserPage owner;
    private BaseFileAdapter adapter;

    public NoFilesFilterCallback(FileBrowserPage owner, BaseFileAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onFilterResult(Object result) {
        if (owner.rootView.findViewById(R.id.noFilesAfterFilter).getVisibility() == View.VISIBLE) {
            owner.rootView.findViewById(R.id.noFilesAfterFilter).setVisibility(View.GONE);
        }
    }
}
