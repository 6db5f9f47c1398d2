package com.lanrobex.convertpdf.files;

import java.io.File;

public interface RenameListener {
    /**
     * Called after a rename attempt with the old and the new path.
     */
    void onRenamed(File source, File destination);
}
