package com.lanrobex.convertpdf;

/**
 * Called when a page's view is made, to show its state while the list may still be empty.
 */
interface EmptyCheckCallback {
    /**
     * The result may be null. FileBrowserPage passes null.
     */
    void onEmptyCheck(Object result);
}
