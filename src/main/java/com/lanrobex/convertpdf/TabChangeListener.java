/*
 * Scrolls the converted page's list back to its first row whenever the tab with id "converted_tab"
 * is selected; other tabs change nothing.
 */
package com.lanrobex.convertpdf;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    CreatePDF activity;

    public TabChangeListener(CreatePDF activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        if (tabId.equals("converted_tab")) {
            activity.convertedPage.getListView().setSelectionFromTop(0, 0);
        }
    }
}
