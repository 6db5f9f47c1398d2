/*
 * Robolectric tests of the update check and its helpers, run against the stub server. The
 * version.txt the tests publish decides whether OfficeChecker reports the app as up to date or
 * offers a new version. Accepting the offer opens a market search, or, when no market app exists,
 * starts OfficeDownloader, which fetches the apk and starts its install. The tests also cover a
 * stopped server, a missing network, OfficeFileService deleting the downloaded file, and CreatePDF
 * starting the check when it is due.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import static com.lanrobex.convertpdf.Pages.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanrobex.convertpdf.CreatePDF;
import com.lanrobex.convertpdf.Pages;
import com.lanrobex.convertpdf.R;
import com.lanrobex.convertpdf.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The apk address that each published version line carries as its last field.
     */
    private static final String APK = "http://localhost:8808/files/ConvertPDF.apk";
    @Rule
    public StubServer server = new StubServer();
    private OfficeChecker checker;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * The place where OfficeDownloader saves the apk and from which OfficeFileService deletes it.
     * Its name comes from the app_file string.
     */
    private final File appFile = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_file));

    private void publish(String version) throws Exception {
        // Writes the version line into the folder that the stub server serves.
        Files.write(new File(server.folder.getRoot(), "version.txt").toPath(), (version + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the check and waits until its progress dialog closes; answers the dialog shown then. */
    private AlertDialog check() throws Exception {
        // Counting the shown dialogs first lets the new checker's progress dialog be found by
        // index, even when earlier checks in the same test left dialogs behind.
        int shown = ShadowDialog.getShownDialogs().size();
        // setup runs create, start and resume, so the check begins right away.
        checker = Robolectric.buildActivity(OfficeChecker.class).setup().get();
        final Dialog progress = ShadowDialog.getShownDialogs().get(shown);
        await(new Pages.Condition() {
            public boolean holds() {
                return !progress.isShowing();
            }
        }, 20);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent nextStartedActivity() throws Exception {
        await(new Pages.Condition() {
            public boolean holds() {
                // peekNextStartedActivity leaves the intent in the queue, so
                // getNextStartedActivity returns that same intent.
                return shadowApp.peekNextStartedActivity() != null;
            }
        }, 20);
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void publishedOwnVersionIsUpToDate() throws Exception {
        // A published 1.0 must read as current, so the result is the up_to_date message.
        publish("1.0::0::" + APK);
        assertEquals(app.getString(R.string.up_to_date), shadowOf(check()).getMessage());
    }

    @Test
    public void declinedNewVersionFinishesTheCheck() throws Exception {
        // Version 2.0 is offered as new. Pressing the negative button must finish the checker once
        // the main looper has run.
        publish("2.0::0::" + APK);
        AlertDialog offer = check();
        assertEquals(app.getString(R.string.find_new_version), shadowOf(offer).getTitle());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checker.isFinishing());
    }

    @Test
    public void newVersionOpensTheMarketOrDownloadsAndInstalls() throws Exception {
        publish("2.0::0::" + APK);
        check().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With activity checking off, the market search intent counts as started.
        assertEquals(Uri.parse("market://search?q=pname:com.lanrobex.convertpdf"), nextStartedActivity().getData());

        // With no market app, the apk is downloaded to external storage and installed.
        shadowApp.checkActivities(true);
        // With checking on, the market intent cannot resolve, so the checker falls back to
        // starting OfficeDownloader.
        check().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = nextStartedActivity();
        assertEquals(OfficeDownloader.class.getName(), download.getComponent().getClassName());
        // Checking is turned off again so that the downloader's later intents can start.
        shadowApp.checkActivities(false);
        // While the server has no apk, the download goes back to the main screen and keeps nothing.
        Robolectric.buildActivity(OfficeDownloader.class, download).setup();
        // The first run finds no apk on the server, returns to CreatePDF and leaves no file at
        // appFile.
        assertEquals(CreatePDF.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertFalse(appFile.exists());
        Files.write(new File(server.folder.getRoot(), "ConvertPDF.apk").toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        // The same intent is reused once the apk exists. This run saves its three bytes and asks
        // to install them as a package archive.
        Robolectric.buildActivity(OfficeDownloader.class, download).setup();
        Intent install = nextStartedActivity();
        assertEquals(Uri.fromFile(appFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("apk", new String(Files.readAllBytes(appFile.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void noNetworkOrServerShowsTheirDialogs() throws Exception {
        server.stop();
        // A stopped server gives the network_busy message. Clearing the active network then gives
        // the network_disconnected title, so a missing network is reported differently from a
        // missing server.
        assertEquals(app.getString(R.string.network_busy), shadowOf(check()).getMessage());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.network_disconnected), shadowOf(check()).getTitle());
    }

    @Test
    public void fileServiceDeletesTheDownloadedUpdate() throws Exception {
        Files.write(appFile.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        // startCommand hands the delete to a background thread, so the test polls until the file
        // is gone.
        Robolectric.buildService(OfficeFileService.class).create().startCommand(0, 1);
        await(new Pages.Condition() {
            public boolean holds() {
                return !appFile.exists();
            }
        }, 20);
    }

    @Test
    public void startChecksWhenDueAndStartsTheFileService() throws Exception {
        // Climbs to the highest missing ancestor of DATA_DIR, so the finally block removes exactly
        // the folders this test creates.
        File made = new File(UpdateUtil.DATA_DIR);
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        // mkdirs must return true, which shows the folder was absent before. With DATA_DIR
        // present, CreatePDF is expected to start OfficeChecker.
        assertTrue(new File(UpdateUtil.DATA_DIR).mkdirs());
        try {
            Robolectric.setupActivity(CreatePDF.class);
            assertEquals(OfficeChecker.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
            assertEquals(OfficeFileService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

            // A check that fails after its screen has closed is not recorded as done.
            File record = new File(UpdateUtil.DATA_DIR, UpdateUtil.UPDATE_FILE);
            // The record exists after the first check. Deleting it, stopping the server and then
            // destroying the checker before its check ends verifies that a failure after the
            // screen closes writes no record.
            assertTrue(record.delete());
            server.stop();
            ActivityController<OfficeChecker> controller = Robolectric.buildActivity(OfficeChecker.class).setup();
            final Dialog progress = ShadowDialog.getLatestDialog();
            controller.destroy();
            await(new Pages.Condition() {
                public boolean holds() {
                    return !progress.isShowing();
                }
            }, 20);
            assertFalse(record.exists());
        } finally {
            new File(UpdateUtil.DATA_DIR, UpdateUtil.UPDATE_FILE).delete();
            // Deletes DATA_DIR and each parent up to the topmost one this test created.
            // File.delete returns false, without throwing, on a folder that is not empty.
            for (File dir = new File(UpdateUtil.DATA_DIR); !dir.equals(made.getParentFile()); dir = dir.getParentFile()) {
                dir.delete();
            }
        }
    }
}
