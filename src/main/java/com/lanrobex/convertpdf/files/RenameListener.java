package com.lanrobex.convertpdf.files;

import java.io.File;

public interface RenameListener {
    /**
     * Called after a successful rename with the old and the new path.
     */
    void onRenamed(File source, File destination);
}
