/*
 * Walks the tree breadth-first on a worker thread, starting from the adapter's files queue. Each
 * path whose filtered listing is non-empty is recorded, followed by those entries, so each group
 * sits under its heading; the adapter's fileFilter picks the paths for the next level. Once a
 * level yields no further paths, the collected list goes to setItems and message 0 tells the
 * handler to refresh.
 */
package com.lanrobex.convertpdf;

import android.os.Handler;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

class ScanThread extends Thread {
    final FileListAdapter adapter;
    private final FilenameFilter filter;
    private final Handler handler;

    ScanThread(FileListAdapter adapter, FilenameFilter filter, Handler handler) {
        this.adapter = adapter;
        this.filter = filter;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList convertable = new ArrayList();
        while (adapter.files.size() != 0) {
            ArrayList nextLevel = new ArrayList();
            for (int i = 0; i < adapter.files.size(); i++) {
                File rootPath = (File) adapter.files.get(i);
                File convertFileArray[] = rootPath.listFiles(filter);
                // listFiles returns null for a plain file or an unreadable directory, so such a
                // path adds nothing.
                if (convertFileArray != null && convertFileArray.length != 0) {
                    convertable.add(rootPath);
                    for (int k = 0; k < convertFileArray.length; k++) {
                        convertable.add(convertFileArray[k]);
                    }
                }
                File pathArray[] = rootPath.listFiles(adapter.fileFilter);
                if (pathArray == null || pathArray.length == 0) {
                    continue;
                }
                nextLevel.addAll(Arrays.asList(pathArray));
            }
            adapter.files = nextLevel;
        }
        adapter.setItems(convertable);
        handler.sendEmptyMessage(0);
    }
}
