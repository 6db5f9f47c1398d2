/*
 * Switches the browser page between busy and list views on the thread whose Looper it was created
 * on. Message 0, sent by ScanThread when it finishes, refreshes the adapter, hides the spinner and
 * its text and shows the list; any other code, such as the 1 that scan sends, does the reverse.
 */
package com.lanrobex.convertpdf;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RefreshHandler extends Handler {
    final FileBrowserPage owner;

    RefreshHandler(FileBrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.adapter.notifyDataSetChanged();
            owner.rootView.findViewById(R.id.searchSpinner).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.searchText).setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
        } else {
            owner.rootView.findViewById(R.id.searchSpinner).setVisibility(View.VISIBLE);
            owner.rootView.findViewById(R.id.searchText).setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
        }
    }
}
