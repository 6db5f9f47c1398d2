package com.lanrobex.convertpdf;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TabHost;

import com.lanrobex.convertpdf.files.ExtensionFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One tab of the main screen: a list of the files on external storage that its filter accepts,
 * grouped under their folders.
 */
public class FileBrowserPage implements TabHost.TabContentFactory {
    final Context context;
    final View rootView;
    final ListView listView;
    final FileListAdapter adapter;
    File selectedFile;
    /** The types offered by the filter dialog, and whether each is checked. */
    final String[] types;
    boolean[] checkedItems;
    private FilenameFilter filter;
    private final RefreshHandler refreshHandler = new RefreshHandler(this);

    FileBrowserPage(Context context, FilenameFilter filter) {
        this.context = context;
        this.filter = filter;
        // checkedItems[i] belongs to types[i]. The filter dialog shows them in this same order.
        types = CreatePDF.fileIconMap.keySet().toArray(new String[0]);
        checkedItems = new boolean[types.length];
        // Every type is checked at first, so the first scan uses the constructor's filter.
        Arrays.fill(checkedItems, true);
        // Inflated with no parent. The TabHost attaches it through createTabContent.
        rootView = LayoutInflater.from(context).inflate(R.layout.file_page, null);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        adapter = new FileListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new FileLongClickListener(this));
        // Shows the empty state before the first scan has filled the list.
        new EmptyStateCallback(this, adapter).onEmptyCheck(null);
        // The page lists files as soon as onCreate builds it.
        scan();
    }

    /**
     * Lists again, from the root of external storage, the files that the page's filter accepts.
     */
    void scan() {
        // The root is set again on every scan, so a rescan always starts at the top of external
        // storage.
        adapter.setFiles(Environment.getExternalStorageDirectory());
        adapter.scan(filter, refreshHandler);
    }

    ListView getListView() {
        return listView;
    }

    String getFileExtension(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name comes back: "README" gives
        // "README", while "a.tar.gz" gives "gz".
        return name.substring(name.lastIndexOf(".") + 1);
    }

    String getMimeType(File file) {
        // Lower-cased first, so "A.DOC" is looked up as "doc".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file).toLowerCase());
    }

    /**
     * The filter dialog's OK: lists only the checked types, showing the notice when none is found.
     */
    void onDialogConfirmed() {
        ArrayList extensions = new ArrayList();
        for (int i = 0; i < types.length; i++) {
            if (checkedItems[i]) {
                extensions.add(types[i]);
            }
        }
        // With nothing checked the filter accepts no type, and the list ends up empty.
        filter = new ExtensionFilter(extensions);
        // From here on, an empty list shows the filter notice.
        listView.setEmptyView(rootView.findViewById(R.id.noFilesAfterFilter));
        new NoFilesFilterCallback(this, adapter).onFilterResult(filter);
        scan();
    }

    @Override
    public View createTabContent(String tag) {
        return rootView;
    }
}
