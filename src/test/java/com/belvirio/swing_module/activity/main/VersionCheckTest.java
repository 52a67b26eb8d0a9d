/*
 * Checks the version check that MainActivity and MainCkActivity run at startup, against values
 * placed in the test server's "version" model before the activity starts. update_flag "O" or "M"
 * and product_type "T" or "P" select the outcome each test expects: a confirm dialog with an
 * optional download, an immediate download with an installer launch, a store link, or nothing.
 * Downloads are observed through the shadow DownloadManager. enqueuedId reads back the queued id
 * so a completion broadcast can be faked.
 */
package com.belvirio.swing_module.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.resource.SwingVariable;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends AppTestSupport {

    private void serveVersion(String version, String updateFlag, String productType) throws Exception {
        // The server's model is edited in place, so the values stay for later starts in the same
        // test. The loop further down overwrites them each round.
        JSONObject model = server.getData().getJSONObject("version");
        model.put("version_value", version).put("update_flag", updateFlag).put("product_type", productType);
    }

    private static ShadowDownloadManager downloads(Activity activity) {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The id of the one download that the download manager was given. */
    private static long enqueuedId(Activity activity) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query returns every download. moveToFirst reads the first row, which is
        // correct only while exactly one download was queued. try-with-resources closes the
        // cursor.
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
    }

    private MainCkActivity startCk() {
        pointAtServer();
        SwingVariable.IS_WEBVIEW_ONLY = false;
        // Same preparation as in MainCkActivityTest, but without an intent, so the default home
        // page is used.
        return Robolectric.buildActivity(MainCkActivity.class).setup().get();
    }

    @Test
    public void aNewerOptionalVersionAsksThenDownloads() throws Exception {
        // 0.4 is newer than the app's 0.3, which getAppVersion reports in
        // SwingJavascriptModuleTest. The dialog text is the string followed by "( 0.4 ) ".
        serveVersion("0.4", "O", "T");
        MainActivity activity = startMain(true);

        assertEquals(activity.getString(R.string.come_out_new_version) + "( 0.4 ) ", awaitDialogText());
        // Nothing is queued until the user confirms. Confirming queues exactly one request for
        // /maker/version-download-apk.
        assertEquals(0, downloads(activity).getRequestCount());
        latestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        assertEquals(1, downloads(activity).getRequestCount());
        assertEquals("/maker/version-download-apk", shadowOf(downloads(activity).getRequest(0)).getUri().getPath());
    }

    @Test
    public void anOptionalUpdateCanBeDeclined() throws Exception {
        serveVersion("0.4", "O", "T");
        MainActivity activity = startMain(true);
        awaitDialogText();

        View cancel = latestDialog().findViewById(R.id.dialog_cancel_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // Cancelling closes the dialog without queuing any download.
        assertFalse(latestDialog().isShowing());
        assertEquals(0, downloads(activity).getRequestCount());
    }

    @Test
    public void aNewerRequiredVersionDownloadsAtOnceThenOpensTheInstaller() throws Exception {
        serveVersion("1.0", "M", "T");
        MainActivity activity = startMain(true);

        assertEquals(activity.getString(R.string.required_update), awaitDialogText());
        // A required update queues the download while the dialog is still showing, without any
        // click.
        assertEquals(1, downloads(activity).getRequestCount());

        // The file goes where the download is expected to land, named temp_ plus the served
        // version. Its marker content is read back later through the installer's URI.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp_1.0.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk 30000".getBytes(StandardCharsets.UTF_8));
        // Fakes the DownloadManager finishing by broadcasting completion with the queued id.
        // Idling the main looper then runs the receiver.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, enqueuedId(activity)));
        shadowOf(activity.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is opened through the app's ".provider" content authority. Reading "apk
        // 30000" back shows the URI resolves to the file written above.
        assertEquals(activity.getPackageName() + ".provider", install.getData().getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertEquals("apk 30000", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theSameOrAnOlderVersionOrAThreePartOneDoesNothing() throws Exception {
        String[] versions = {"0.2", "1.0.1"};
        // 0.2 is older than the app's version and 1.0.1 has three parts; the test expects neither
        // to produce a dialog or a download.
        for (int i = 0; i < versions.length; i++) {
            serveVersion(versions[i], "M", "T");
            MainActivity activity = startMain(true);
            // The server keeps every request across rounds, so the awaited count is cumulative: 1
            // after the first round, 2 after the second.
            final int checks = i + 1;
            Await.until(() -> server.getRequests("/mobile/version-check").size() == checks);
            // Seeing the request does not mean its answer was handled. The pause and the idle let
            // any posted dialog appear before absence is asserted.
            Thread.sleep(300);
            shadowOf(activity.getMainLooper()).idle();

            assertNull(latestDialog());
            assertEquals(0, downloads(activity).getRequestCount());
        }
    }

    @Test
    public void aFailingServerShowsTheDisconnectDialog() {
        // With the server failing, the version check is expected to end in the disconnect dialog.
        server.setFailing(true);
        MainActivity activity = startMain(true);

        assertEquals(activity.getString(R.string.disconnect_server), awaitDialogText());
    }

    @Test
    public void aStoreProductOpensTheStorePageOnConfirm() throws Exception {
        serveVersion("0.4", "O", "P");
        MainCkActivity activity = startCk();

        // For product type "P" the dialog text has no version suffix, unlike the "T" case.
        assertEquals(activity.getString(R.string.come_out_new_version), awaitDialogText());
        latestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Confirming opens a market: details link built from the package name, instead of queuing
        // a download.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void theCrosswalkScreenDownloadsARequiredVersion() throws Exception {
        serveVersion("1.0", "M", "T");
        MainCkActivity activity = startCk();

        // Awaited because the download is queued asynchronously. The server is also expected to
        // see exactly one request to the download path.
        Await.until(() -> downloads(activity).getRequestCount() == 1);
        assertEquals(1, server.getRequests("/maker/version-download-apk").size());
    }
}
