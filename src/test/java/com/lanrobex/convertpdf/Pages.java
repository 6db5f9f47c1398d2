/*
 * Helpers for the Robolectric tests: one writes a file of zero bytes, one polls a condition while
 * draining the main looper, and one waits for a file browser page's search spinner to be hidden
 * and then copies out its adapter's items.
 */
package com.lanrobex.convertpdf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: files on storage, and a page's rows once its scan is done. */
public final class Pages {
    /**
     * Creates any missing parent folders first; the content is size zero bytes, so a file's length
     * equals the size given.
     */
    public static File write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    public static void await(Condition condition, int seconds) throws Exception {
        // Each pass idles the main looper before testing, so callbacks posted to it can run and
        // change the state being checked; passes are 20 ms apart.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
        }
        // Reached only when the deadline passes with the condition never true, and it fails the
        // test.
        fail("timed out");
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Waits up to 20 seconds for the search spinner to become GONE, then casts every adapter item
     * to File in adapter order.
     */
    static List<File> rows(final FileBrowserPage page) throws Exception {
        await(new Condition() {
            public boolean holds() {
                return page.rootView.findViewById(R.id.searchSpinner).getVisibility() == View.GONE;
            }
        }, 20);
        List<File> rows = new ArrayList<File>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            rows.add((File) page.adapter.getItem(i));
        }
        return rows;
    }
}
