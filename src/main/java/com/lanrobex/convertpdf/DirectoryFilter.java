package com.lanrobex.convertpdf;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts directories only, so a scan can descend into them.
 */
class DirectoryFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        // The name is relative to dir, so the full path is built before asking.
        return new File(dir, name).isDirectory();
    }
}
