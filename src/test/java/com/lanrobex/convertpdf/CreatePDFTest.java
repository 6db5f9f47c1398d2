/*
 * A Robolectric test of the main screen on a prepared external storage. It checks which rows the
 * convertible page lists and how they are grouped, the size text of a row, the intent a long press
 * starts and the toast when it cannot start, and the converted tab's list with its Open choice.
 * Files are created with Pages.write at chosen sizes before the activity is set up, so the first
 * scan already sees them.
 */
package com.lanrobex.convertpdf;

import static com.lanrobex.convertpdf.Pages.rows;
import static com.lanrobex.convertpdf.Pages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreatePDFTest {
    @Test
    public void mainScreenListsOpensAndConverted() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File docs = new File(root, "docs");
        File more = new File(root, "more");
        // The size 1536 is chosen so that the label reads 1.5KB, since 1536 / 1024 = 1.5.
        File a = write(docs, "a.doc", 1536);
        write(docs, "e.jpg", 10);
        File b = write(more, "b.txt", 10);
        File c = write(more, "c.xlsx", 10);
        File d = write(more, "d.pdf", 10);
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);

        // Each folder row comes before its convertible files; d.pdf and e.jpg are left out.
        FileBrowserPage page = activity.convertiblePage;
        List<File> rows = rows(page);
        // The rows are compared as sets so the test does not depend on the order of the folders.
        // The grouping is checked on the following lines.
        assertEquals(new HashSet<File>(Arrays.asList(docs, a, more, b, c)), new HashSet<File>(rows));
        assertEquals(docs, rows.get(rows.indexOf(a) - 1));
        int folder = rows.indexOf(more);
        // The two rows right after the more folder must be b and c, in either order.
        assertEquals(new HashSet<File>(Arrays.asList(b, c)), new HashSet<File>(rows.subList(folder + 1, folder + 3)));
        TextView size = (TextView) page.adapter.getView(rows.indexOf(a), null, page.listView).findViewById(R.id.fileSize);
        assertTrue(size.getText().toString().endsWith(" 1.5KB"));

        // A long press opens the file in a viewer of its type, or says that none can.
        page.listView.getOnItemLongClickListener().onItemLongClick(page.listView, null, rows.indexOf(a), 0);
        // A long press starts ACTION_VIEW with the file's Uri and the MIME type found from the doc
        // extension.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(a), view.getData());
        assertEquals("application/msword", view.getType());

        // The converted tab lists the PDF, and Open shows it.
        FileBrowserPage converted = activity.convertedPage;
        TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("converted_tab");
        assertEquals(converted.rootView, tabs.getCurrentView());
        // The converted page lists its folder row and then d.pdf, so position 1 is the PDF.
        assertEquals(Arrays.asList(more, d), rows(converted));
        converted.listView.performItemClick(null, 1, 1);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is Open, in the order ConvertedClickListener builds its choices.
        shadowOf(choice).clickOnItem(0);
        view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(d), view.getData());
        assertEquals("application/pdf", view.getType());

        // With activity checking on, no viewer resolves, so starting the intent fails and the long
        // press shows open_false instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        page.listView.getOnItemLongClickListener().onItemLongClick(page.listView, null, rows.indexOf(a), 0);
        assertEquals(activity.getString(R.string.open_false), ShadowToast.getTextOfLatestToast());
    }
}
