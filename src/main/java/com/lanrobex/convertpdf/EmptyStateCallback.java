/*
 * After an emptiness check, shows the page's search spinner and its text if the adapter this
 * callback was built with has no rows; the result passed in is not read.
 */
package com.lanrobex.convertpdf;

import android.view.View;

class EmptyStateCallback implements EmptyCheckCallback {
    final FileBrowserPage owner;
    private BaseFileAdapter adapter;

    public EmptyStateCallback(FileBrowserPage owner, BaseFileAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onEmptyCheck(Object result) {
        if (adapter.getCount() == 0) {
            owner.rootView.findViewById(R.id.searchSpinner).setVisibility(View.VISIBLE);
            owner.rootView.findViewById(R.id.searchText).setVisibility(View.VISIBLE);
        }
    }
}
