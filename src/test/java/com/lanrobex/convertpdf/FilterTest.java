/*
 * A Robolectric test of the Filter menu. It opens the multi-choice dialog, toggles types by their
 * index in the page's types array, presses OK, and checks both the rescanned rows and the no-files
 * notice. Every type starts out checked, so on the first pass each toggle unchecks a type.
 */
package com.lanrobex.convertpdf;

import static com.lanrobex.convertpdf.Pages.rows;
import static com.lanrobex.convertpdf.Pages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /** Opens Filter from the menu, flips the given types and presses OK. */
    private static List<File> filter(CreatePDF activity, List<String> flip) throws Exception {
        assertTrue(shadowOf(activity).clickMenuItem(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView types = dialog.getListView();
        for (String type : flip) {
            // The dialog's rows follow the page's types array, so a type's index in that array is
            // its row in the dialog.
            int index = Arrays.asList(activity.convertiblePage.types).indexOf(type);
            types.performItemClick(null, index, index);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return rows(activity.convertiblePage);
    }

    @Test
    public void filterListsCheckedTypesOrTheNotice() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        write(docs, "a.doc", 10);
        write(docs, "b.txt", 10);
        File c = write(docs, "c.xls", 10);
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);
        View notice = activity.convertiblePage.rootView.findViewById(R.id.noFilesAfterFilter);
        // The rows are the docs folder plus its three files, hence the folder row is subtracted.
        assertEquals(3, rows(activity.convertiblePage).size() - 1);

        // Unchecking doc and txt leaves only c.xls under docs.
        assertEquals(Arrays.asList(docs, c), filter(activity, Arrays.asList("doc", "txt")));

        List<String> checked = new ArrayList<String>(CreatePDF.fileIconMap.keySet());
        checked.removeAll(Arrays.asList("doc", "txt"));
        // Unchecking all the remaining types leaves no rows, and the noFilesAfterFilter view, now
        // the list's empty view, is shown.
        assertEquals(Collections.emptyList(), filter(activity, checked));
        assertEquals(View.VISIBLE, notice.getVisibility());

        // Checking xls again brings back c.xls, and once there are rows the notice is hidden
        // again.
        assertEquals(Arrays.asList(docs, c), filter(activity, Arrays.asList("xls")));
        assertEquals(View.GONE, notice.getVisibility());
    }
}
