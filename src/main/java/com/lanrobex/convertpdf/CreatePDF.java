package com.lanrobex.convertpdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.lanrobex.convertpdf.NetworkTransmission.OfficeChecker;
import com.lanrobex.convertpdf.NetworkTransmission.OfficeFileService;
import com.lanrobex.convertpdf.NetworkTransmission.UpdateUtil;
import com.lanrobex.convertpdf.files.ConvertibleFileFilter;
import com.lanrobex.convertpdf.files.ExtensionFilter;
import com.lanrobex.convertpdf.files.FileIconMap;

import java.util.ArrayList;

/**
 * The main screen: one tab lists the files that can be converted, the other the converted PDFs.
 */
public class CreatePDF extends Activity {
    /** The convertible types and their icons; ready before any activity exists. */
    public static FileIconMap fileIconMap = new FileIconMap();

    FileBrowserPage convertiblePage;
    FileBrowserPage convertedPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Both pages are built before the tabs, since each page's view is a tab's content.
        convertiblePage = new FileBrowserPage(this, new ConvertibleFileFilter());
        convertiblePage.getListView().setOnItemClickListener(new ConvertClickListener(this));

        // The converted page lists only files with a pdf extension.
        ArrayList pdf = new ArrayList();
        pdf.add("pdf");
        convertedPage = new FileBrowserPage(this, new ExtensionFilter(pdf));
        // Gives pdf rows their icon on this page's adapter only.
        convertedPage.adapter.iconMap.put("pdf", R.drawable.ic_file_pdf);
        convertedPage.getListView().setOnItemClickListener(new ConvertedClickListener(convertedPage));

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // Needed before addTab, because this TabHost is found by id and is not set up by a
        // TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("convertible_tab")
                .setIndicator(getString(R.string.tab_convertible)).setContent(convertiblePage));
        tabHost.addTab(tabHost.newTabSpec("converted_tab")
                .setIndicator(getString(R.string.tab_converted)).setContent(convertedPage));
        // Tabs are added before the listener is set.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // The update check opens only when it is due.
        if (UpdateUtil.isUpdateCheckDue()) {
            startActivity(new Intent(this, OfficeChecker.class));
        }
        // The file service starts on every create, whether or not a check is due.
        startService(new Intent(this, OfficeFileService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item, so any selection means Filter.
        menu.add(R.string.filter);
        return true;
    }

    /**
     * The only item, Filter: picks the types that the convertible page lists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog writes its own checks into the array it is given, so it gets a copy.
        new AlertDialog.Builder(this).setTitle(R.string.filter)
                .setMultiChoiceItems(convertiblePage.types, convertiblePage.checkedItems.clone(),
                        new MultiChoiceClickListener(convertiblePage))
                .setPositiveButton(R.string.ok, new ConfirmClickListener(convertiblePage))
                .show();
        return true;
    }
}
