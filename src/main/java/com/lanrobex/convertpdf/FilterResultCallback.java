package com.lanrobex.convertpdf;

/**
 * Called after each filter pass over a page's list.
 */
interface FilterResultCallback {
    /**
     * The result may be any object. FileBrowserPage passes the page's new filter.
     */
    void onFilterResult(Object result);
}
