/*
 * Robolectric tests of the conversion path. Tapping a file on the convertible page posts it to a
 * server on port 8808, writes the returned PDF beside the source and lists that PDF on the
 * converted page. The tests also cover a file the server rejects, a stopped server, a cancel in
 * the middle of a download, and MultipartPoster.postFile called directly. The helper convert taps
 * a row and waits for the progress dialog to close, so each assertion runs only after the result
 * has been handled.
 */
package com.lanrobex.convertpdf;

import static com.lanrobex.convertpdf.Pages.await;
import static com.lanrobex.convertpdf.Pages.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.lanrobex.convertpdf.NetworkTransmission.FormFile;
import com.lanrobex.convertpdf.NetworkTransmission.MultipartPoster;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
    /**
     * The rule gives each test a stub conversion server. A test may stop it to make the server
     * unreachable.
     */
    @Rule
    public StubServer server = new StubServer();
    /**
     * Tests put their files under docs on the emulated external storage, which FileBrowserPage
     * scans from its root.
     */
    private final File docs = new File(Environment.getExternalStorageDirectory(), "docs");

    /** Taps the file on the convertible page and waits until the conversion has answered. */
    private static void convert(CreatePDF activity, File file) throws Exception {
        FileBrowserPage page = activity.convertiblePage;
        // The file's index among the page's rows is used as both the position and the id of the
        // simulated tap.
        int row = rows(page).indexOf(file);
        page.listView.performItemClick(null, row, row);
        // ConvertClickListener shows the progress dialog at once, so it is the latest dialog. It
        // must be showing here, or the wait below would pass without any conversion having run.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // ConversionHandler dismisses this dialog when UploadThread reports back, so the dialog
        // closing marks the end of a conversion. The value 120 is the bound passed to Pages.await.
        await(new Pages.Condition() {
            public boolean holds() {
                return !progress.isShowing();
            }
        }, 120);
    }

    /** Waits until no upload thread is left running. */
    private static void awaitUploadsEnded() throws Exception {
        // Looks through every live thread for an UploadThread, so that a test does not finish
        // while one of its uploads is still running.
        await(new Pages.Condition() {
            public boolean holds() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread instanceof UploadThread) {
                        return false;
                    }
                }
                return true;
            }
        }, 20);
    }

    /**
     * Reads only the first four bytes and then closes the stream. The input counts as a PDF when
     * those bytes are the ASCII text %PDF; if read returns fewer than 4 bytes, the check fails.
     */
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

        // The first conversion of a.txt must create a.pdf in the same folder. The converted page,
        // rescanned by ConversionHandler, must then list it.
        convert(activity, text);
        File pdf = new File(docs, "a.pdf");
        assertTrue(isPdf(new FileInputStream(pdf)));
        List<File> converted = rows(activity.convertedPage);
        assertTrue(converted.contains(pdf));

        // Converting again while a.pdf exists keeps the old file; the new PDF gets the suffix (1)
        // before its extension.
        convert(activity, text);
        assertTrue(isPdf(new FileInputStream(new File(docs, "a(1).pdf"))));
    }

    @Test
    public void brokenFileGivesNoPdfAndTheFailureToast() throws Exception {
        File broken = Pages.write(docs, "b.pptx", 0);
        // The file is overwritten with a short fixed byte sequence that the conversion is expected
        // to reject.
        Files.write(broken.toPath(), new byte[] {'P', 'K', 3, 4, 20, 0, 0, 0, 8, 0, 'x'});
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);

        convert(activity, broken);
        // A failed conversion must leave no PDF behind and must end with ConversionHandler's
        // generic failure toast.
        assertFalse(new File(docs, "b.pdf").exists());
        assertEquals(activity.getString(R.string.error_generic_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTheNetworkToast() throws Exception {
        File text = Pages.write(docs, "c.txt", 10);
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);
        // The server is stopped only after the activity is set up, so only the upload fails.
        server.stop();

        convert(activity, text);
        // An unreachable server must produce the io_exception toast. The test then waits for the
        // upload thread to end.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.io_exception)));
        assertFalse(new File(docs, "c.pdf").exists());
        awaitUploadsEnded();
    }

    @Test
    public void cancelDuringDownloadKeepsNoPdfAndReportsOnce() throws Exception {
        File text = Pages.write(docs, "f.txt", 10);
        CreatePDF activity = Robolectric.setupActivity(CreatePDF.class);
        server.stop();
        // In the stub server's place: one that keeps the upload, then sends the PDF's first bytes only.
        final ServerSocket files = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final ByteArrayOutputStream upload = new ByteArrayOutputStream();
        // The replacement conversion endpoint binds port 8808, the same port the app posts to. It
        // keeps the whole request body in upload and answers with a single line that names the PDF
        // on the second server.
        HttpServer convert = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8808), 0);
        convert.createContext("/convert", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                upload.write(exchange.getRequestBody().readAllBytes());
                // The answer is a plain-text URL ending in a newline. It points at the random port
                // of the raw socket server.
                byte[] answer = ("http://localhost:" + files.getLocalPort() + "/f.pdf\n").getBytes(StandardCharsets.US_ASCII);
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        convert.start();
        try {
            int row = rows(activity.convertiblePage).indexOf(text);
            activity.convertiblePage.listView.performItemClick(null, row, row);
            Dialog progress = ShadowDialog.getLatestDialog();
            // Blocks until the app connects to download the PDF.
            Socket socket = files.accept();
            BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            // Reads and discards the request up to the blank line that ends the HTTP headers.
            while (!request.readLine().isEmpty()) {
            }
            // Sends an HTTP/1.0 response with no Content-Length, followed by only the opening
            // bytes of a PDF. The socket is left open, so the download stalls partway through the
            // file.
            socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
            final File pdf = new File(docs, "f.pdf");
            // Waiting until f.pdf has some content makes sure the cancel lands during the download
            // and not before it starts.
            await(new Pages.Condition() {
                public boolean holds() {
                    return pdf.length() > 0;
                }
            }, 20);
            // Cancelling the progress dialog reaches UploadThread.cancel through
            // UploadCancelListener. Idling the main looper then runs any messages posted in
            // response.
            progress.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            // Closing the socket ends the stalled read, so the upload thread can finish.
            socket.close();
            awaitUploadsEnded();
            shadowOf(Looper.getMainLooper()).idle();
            // The partial f.pdf must have been deleted.
            assertFalse(pdf.exists());
            // One failure for the file, beside the network toast that the cut download may show.
            int networkToasts = ShadowToast.showedToast(activity.getString(R.string.io_exception)) ? 1 : 0;
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.error_generic_failure)));
            // showedToast only tells whether a toast appeared, so at most one network toast is
            // subtracted from the count. What remains must be exactly the one failure toast.
            assertEquals(1, ShadowToast.shownToastCount() - networkToasts);
            // The text parts are named by their keys.
            String body = upload.toString("UTF-8");
            // In the multipart body, each text part's value follows its name line and a blank
            // line, all separated by CRLF. So these substrings check both the key and the value.
            assertTrue(body, body.contains("name=\"name\"\r\n\r\ninputDocument\r\n"));
            assertTrue(body, body.contains("name=\"fileName\"\r\n\r\nf.txt\r\n"));
        } finally {
            // Both replacement servers are stopped even if an assertion fails, which frees port
            // 8808 for later tests.
            convert.stop(0);
            files.close();
        }
    }

    @Test
    public void postFileAnswersTheAddressOfThePdf() throws Exception {
        File text = new File(docs, "d.txt");
        docs.mkdirs();
        Files.write(text.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        // postFile returns the server's answer, which here is the address of the converted PDF.
        // The test downloads that address and checks it is a PDF.
        String address = MultipartPoster.postFile("http://localhost:8808/convert", new HashMap(),
                new FormFile(text.getName(), text, "inputDocument", "text/plain"));
        assertTrue(address, address.endsWith("d.pdf"));
        assertTrue(isPdf(new URL(address).openStream()));

        // A form file built from bytes is sent as well.
        address = MultipartPoster.postFile("http://localhost:8808/convert", new HashMap(),
                new FormFile("e.txt", "hello".getBytes(StandardCharsets.US_ASCII), "inputDocument", "text/plain"));
        // The address ends with the form file's name with its extension changed, so e.txt gives
        // e.pdf.
        assertTrue(address, address.endsWith("e.pdf"));
    }
}
