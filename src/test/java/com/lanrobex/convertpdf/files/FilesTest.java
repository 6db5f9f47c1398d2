/*
 * Robolectric tests for the file package: the eight FileSorter comparators, the filename filters,
 * and RenameDialog. Each test builds its files with make() in a temporary folder. The rename tests
 * show the dialog and drive it through its buttons.
 */
package com.lanrobex.convertpdf.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.lanrobex.convertpdf.Pages;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A negative size makes a folder instead of a file; modified is in seconds and becomes
     * milliseconds, so 3000 gives 3,000,000.
     */
    private File make(String name, int size, long modified) throws Exception {
        File file = size < 0 ? folder.newFolder(name) : Pages.write(folder.getRoot(), name, size);
        file.setLastModified(modified * 1000);
        return file;
    }

    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<String>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void comparatorsOrderFilesAndFolders() throws Exception {
        // Two folders (alpha, Beta) and four files with distinct sizes and times, so every sort
        // key gives one order.
        List<File> files = Arrays.asList(make("b.TXT", 10, 3000), make("alpha", -1, 5000), make("readme", 5, 4000),
                make("a.xls", 30, 1000), make("Beta", -1, 500), make("c.doc", 20, 2000));
        FileSorter sorter = new FileSorter();
        // The type order here is the reverse of the name order.
        assertTrue(sorter.extensionOrder.indexOf("doc") < sorter.extensionOrder.indexOf("txt"));
        assertTrue(sorter.extensionOrder.indexOf("txt") < sorter.extensionOrder.indexOf("xls"));
        // Each odd row is the exact reverse of the row before it, folders included. In the date
        // rows Beta (500 s) comes before alpha (5000 s). In the name rows alpha comes first
        // although 'B' (66) is less than 'a' (97) in ASCII, so names compare ignoring case.
        String[][] expected = {
            {"alpha", "Beta", "readme", "c.doc", "b.TXT", "a.xls"},
            {"a.xls", "b.TXT", "c.doc", "readme", "Beta", "alpha"},
            {"alpha", "Beta", "a.xls", "b.TXT", "c.doc", "readme"},
            {"readme", "c.doc", "b.TXT", "a.xls", "Beta", "alpha"},
            {"Beta", "alpha", "a.xls", "c.doc", "b.TXT", "readme"},
            {"readme", "b.TXT", "c.doc", "a.xls", "alpha", "Beta"},
            {"alpha", "Beta", "readme", "b.TXT", "c.doc", "a.xls"},
            {"a.xls", "c.doc", "b.TXT", "readme", "Beta", "alpha"},
        };
        // The loop uses the sort constant as the row index, so the constants must be the
        // consecutive values 0 to 7.
        for (int type = FileSorter.SORT_BY_TYPE_ASC; type <= FileSorter.SORT_BY_SIZE_DESC; type++) {
            List<File> sorted = new ArrayList<File>(files);
            Collections.sort(sorted, sorter.getComparator(type));
            assertEquals("sort " + type, Arrays.asList(expected[type]), names(sorted));
        }
        // 8, one past the last constant, has no comparator.
        assertNull(sorter.getComparator(8));
    }

    @Test
    public void filtersAcceptTheirExtensionsOnly() throws Exception {
        // The extension is the text after the last dot; the image and office filters ignore its case.
        for (String name : new String[] {"a.doc", "b.DOC", "c.1.png", "doc", "txt.txt", "e.v2.doc"}) {
            // Each is made as a one-byte file.
            make(name, 1, 1000);
        }
        // A folder with a matching extension appears in no expected row, so every filter here
        // rejects folders.
        make("d.doc", -1, 1000);
        FilenameFilter[] filters = {new ImageFilter(), new OfficeFilter(), new ImageAndOfficeFilter(),
            new ExtensionFilter(new ArrayList(Arrays.asList("png", "txt", "doc"))), new ConvertibleFileFilter()};
        // ExtensionFilter rejects b.DOC, so its match is case-sensitive. A bare "doc" has no dot
        // and matches nothing. ConvertibleFileFilter accepts doc and txt but not png.
        String[][] expected = {{"c.1.png"}, {"a.doc", "b.DOC", "e.v2.doc"}, {"a.doc", "b.DOC", "c.1.png", "e.v2.doc"},
            {"a.doc", "c.1.png", "e.v2.doc", "txt.txt"}, {"a.doc", "e.v2.doc", "txt.txt"}};
        for (int i = 0; i < filters.length; i++) {
            // File.list gives no defined order, so the result is sorted before comparing.
            String[] accepted = folder.getRoot().list(filters[i]);
            Arrays.sort(accepted);
            assertEquals(filters[i].getClass().getSimpleName(), Arrays.asList(expected[i]), Arrays.asList(accepted));
        }
    }

    /** Opens the rename dialog on the file, types the name and presses the button; answers the name it showed. */
    private static String rename(RenameListener listener, File file, String name, int button) {
        RenameDialog dialog = new RenameDialog(RuntimeEnvironment.getApplication(), listener, file);
        dialog.show();
        // Read before the text is replaced, so this is the name the dialog filled in.
        String shown = dialog.nameEdit.getText().toString();
        dialog.nameEdit.setText(name);
        dialog.getButton(button).performClick();
        // Idling lets the work posted by the click run before the checks; either button must close
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shown;
    }

    @Test
    public void renameDialogKeepsTheExtensionOrCancels() throws Exception {
        final File a = make("a.docx", 1, 1000);
        final List<File> renamed = new ArrayList<File>();
        RenameListener listener = new RenameListener() {
            public void onRenamed(File source, File destination) {
                renamed.add(source);
                renamed.add(destination);
            }
        };
        rename(listener, a, "report", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.exists());
        assertTrue(renamed.isEmpty());

        // The dialog shows "a" without ".docx", and the typed "report" gets ".docx" back, giving
        // report.docx.
        assertEquals("a", rename(listener, a, "report", AlertDialog.BUTTON_POSITIVE));
        File report = new File(folder.getRoot(), "report.docx");
        assertFalse(a.exists());
        assertTrue(report.exists());
        // The listener receives the source first, then the destination.
        assertEquals(Arrays.asList(a, report), renamed);

        // A name that a folder holds: the rename fails and the listener hears nothing.
        make("taken.docx", -1, 1000);
        renamed.clear();
        rename(listener, report, "taken", AlertDialog.BUTTON_POSITIVE);
        assertTrue(report.exists());
        assertTrue(renamed.isEmpty());

        // A name with no dot is edited whole and gets no extension.
        File readme = make("readme", 1, 1000);
        assertEquals("readme", rename(listener, readme, "notes", AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList(readme, new File(folder.getRoot(), "notes")), renamed);
        assertTrue(new File(folder.getRoot(), "notes").exists());
    }
}
