package com.lanrobex.convertpdf;

import static com.lanrobex.convertpdf.Pages.await;
import static com.lanrobex.convertpdf.Pages.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;

import com.lanrobex.convertpdf.NetworkTransmission.FormFile;
import com.lanrobex.convertpdf.NetworkTransmission.MultipartPoster;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    @Rule
    public StubServer server = new StubServer();
    private final File docs = new File(Environment.getExternalStorageDirectory(), "docs");

    /** Taps the file on the convertible page and waits until the conversion has answered. */
    private static void convert(CreatePDF activity, File file) throws Exception {
        FileBrowserPage page = activity.convertiblePage;
        int row = rows(page).indexOf(file);
        page.listView.performItemClick(null, row, row);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(new Pages.Condition() {
            public boolean holds() {
                return !progress.isShowing();
            }
        }, 120);
    }

    private static boolean isPdf(InputStream in) throws Exception {
        byte[] head = new byte[4];
        int read = in.read(head);
        in.close();
        return read == 4 && "%PDF".equals(new String(head, StandardCharsets.US_ASCII));
    }

    @Test
    public void tapConvertsBesideTheFileAndListsThePdf() throws Exception {
        docs.mkdirs();
        File text = new File(docs, "a.txt");
        Files.write(text.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);

        convert(activity, text);
        File pdf = new File(docs, "a.pdf");
        assertTrue(isPdf(new FileInputStream(pdf)));
        List<File> converted = rows(activity.convertedPage);
        assertTrue(converted.contains(pdf));

        convert(activity, text);
        assertTrue(isPdf(new FileInputStream(new File(docs, "a(1).pdf"))));
    }

    @Test
    public void brokenFileGivesNoPdfAndTheFailureToast() throws Exception {
        File broken = Pages.write(docs, "b.pptx", 0);
        Files.write(broken.toPath(), new byte[] {'P', 'K', 3, 4, 20, 0, 0, 0, 8, 0, 'x'});
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);

        convert(activity, broken);
        assertFalse(new File(docs, "b.pdf").exists());
        assertEquals(activity.getString(R.string.error_generic_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTheNetworkToast() throws Exception {
        File text = Pages.write(docs, "c.txt", 10);
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);
        server.stop();

        convert(activity, text);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.io_exception)));
        assertFalse(new File(docs, "c.pdf").exists());
    }

    @Test
    public void postFileAnswersTheAddressOfThePdf() throws Exception {
        File text = new File(docs, "d.txt");
        docs.mkdirs();
        Files.write(text.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        String address = MultipartPoster.postFile("http://localhost:8808/convert", new HashMap(),
                new FormFile(text.getName(), text, "inputDocument", "text/plain"));
        assertTrue(address, address.endsWith("d.pdf"));
        assertTrue(isPdf(new URL(address).openStream()));

        // A form file built from bytes is sent as well.
        address = MultipartPoster.postFile("http://localhost:8808/convert", new HashMap(),
                new FormFile("e.txt", "hello".getBytes(StandardCharsets.US_ASCII), "inputDocument", "text/plain"));
        assertTrue(address, address.endsWith("e.pdf"));
    }
}
