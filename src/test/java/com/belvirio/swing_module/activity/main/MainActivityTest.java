/*
 * Exercises the main web-view screen, started as a guest through the shared test support. The
 * tests cover which URL it loads from the launch intent, the toolbar buttons, popup windows a page
 * opens, the back key, and a custom scheme that opens a dialog. They also cover document
 * downloads, both file chooser callbacks, camera capture, which files the content provider
 * accepts, and saving an image from the context menu. Robolectric's web view shadow records loaded
 * URLs, history calls, clients and JavaScript interfaces instead of rendering pages, and the
 * activity shadow records started intents.
 */
package com.belvirio.swing_module.activity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.belvirio.Await;
import com.belvirio.PngServer;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.control.dialog.ConfigDialog;
import com.belvirio.swing_module.system.control.dialog.SetNotificationConfigDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    /**
     * The same home URL that pointAtServer sets in the app data.
     */
    private static final String HOME = "https://customer-site.example/mm/";

    private MainActivity activity;

    private WebView mainWebView() {
        return activity.getMainWebViewControl().getMainWebView();
    }

    /**
     * Each call starts a fresh main activity with the intent and returns the URL its web view
     * loaded last.
     */
    private String loadedUrl(Intent intent) {
        activity = startMain(false, intent);
        return shadowOf(mainWebView()).getLastLoadedUrl();
    }

    @Test
    public void loadsTheHomeUrlOrTheUrlItIsGiven() {
        assertEquals(HOME, loadedUrl(new Intent()));
        // The "link_url" extra, the "url" extra and the intent data are each loaded in place of
        // the home URL.
        assertEquals("https://customer-site.example/mm/link", loadedUrl(new Intent().putExtra("link_url", "https://customer-site.example/mm/link")));
        assertEquals("https://customer-site.example/mm/url", loadedUrl(new Intent().putExtra("url", "https://customer-site.example/mm/url")));
        assertEquals("https://customer-site.example/mm/data", loadedUrl(new Intent().setData(Uri.parse("https://customer-site.example/mm/data"))));
        // Data with the "swing2app" scheme is not loaded, and the home URL is used instead.
        assertEquals(HOME, loadedUrl(new Intent().setData(Uri.parse("swing2app://open"))));
    }

    @Test
    public void theToolbarMovesSharesAndOpensTheSettings() {
        // true turns on the toolbar, which holds the buttons used below.
        activity = startMain(true);
        shadowOf(mainWebView()).pushEntryToHistory(HOME);
        // Two history entries give the back and forward buttons somewhere to go.
        shadowOf(mainWebView()).pushEntryToHistory(HOME + "page");

        activity.findViewById(R.id.before_webview_navi_button).performClick();
        activity.findViewById(R.id.next_webview_navi_button).performClick();
        // Each button calls goBack or goForward exactly once.
        assertEquals(1, shadowOf(mainWebView()).getGoBackInvocations());
        assertEquals(1, shadowOf(mainWebView()).getGoForwardInvocations());

        activity.findViewById(R.id.navi_webview_home).performClick();
        assertEquals(HOME, shadowOf(mainWebView()).getLastLoadedUrl());
        // The home button loads the home URL and clears the history.
        assertTrue(shadowOf(mainWebView()).wasClearHistoryCalled());

        activity.findViewById(R.id.navi_share_button).performClick();
        // Share starts a chooser that wraps a send intent with the current URL, the home page, as
        // its text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(HOME, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.navi_config_button).performClick();
        // The settings button opens the config dialog.
        assertTrue(latestDialog() instanceof ConfigDialog);
    }

    @Test
    public void aWindowThatThePageOpensShowsInThePopupUntilBackOrClose() {
        activity = startMain(false);
        View popup = activity.findViewById(R.id.swing_webview_popup_layout);
        // Runs twice, closing the popup with the back key the first time and with its close button
        // the second. This shows the popup still opens after being closed either way.
        for (int i = 0; i < 2; i++) {
            final List<WebView> opened = new ArrayList<>();
            // The message needs a target Handler on the main looper so that it can be sent back
            // once the chrome client has created the new window.
            Message message = Message.obtain(new Handler(Looper.getMainLooper()), () -> { });
            // The transport carries the new web view back to the caller, as a page that opens a
            // window expects.
            message.obj = mainWebView().new WebViewTransport();
            activity.getMainWebViewControl().getSwingWebChromeClient().onCreateWindow(mainWebView(), false, true, message);
            // The chrome client has put the popup's web view into the transport.
            WebView sub = ((WebView.WebViewTransport) message.obj).getWebView();

            assertEquals(View.VISIBLE, popup.getVisibility());
            assertTrue(activity.getMainWebViewControl().isPopupShowing());
            assertEquals(sub, activity.getMainWebViewControl().getCurrentWebView());
            // The popup web view gets the same two JavaScript interfaces, under the same names the
            // test checks.
            assertNotNull(shadowOf(sub).getJavascriptInterface("SwingJavascriptInterface"));
            assertNotNull(shadowOf(sub).getJavascriptInterface("speechSynthesis"));

            if (i == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(R.id.swing_webview_popup_close_button).performClick();
            }
            // Either way of closing hides the popup and makes the main web view current again,
            // without finishing the activity.
            assertFalse(activity.getMainWebViewControl().isPopupShowing());
            assertEquals(View.GONE, popup.getVisibility());
            assertEquals(mainWebView(), activity.getMainWebViewControl().getCurrentWebView());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void theBackKeyGoesBackInTheWebViewsHistory() {
        activity = startMain(false);
        // With history available, back must go back in the web view instead of finishing the
        // activity.
        shadowOf(mainWebView()).setCanGoBack(true);

        activity.onBackPressed();

        assertEquals(1, shadowOf(mainWebView()).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAdConfigUrlOpensThePushConsentDialog() {
        activity = startMain(false);

        // This custom scheme is handled by the web client itself and opens the push consent
        // dialog.
        activity.getMainWebViewControl().getSwingWebClient().shouldOverrideUrlLoading(mainWebView(), "swing2adconfig://open");

        assertTrue(latestDialog() instanceof SetNotificationConfigDialog);
    }

    @Test
    public void aDocumentLinkInAPageDownloadsThenOpensAViewerAndAPageStaysInTheWebView() throws Exception {
        activity = startMain(false);
        // Creates the public downloads directory, so the downloaded file has a place to be saved.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        WebViewClient client = shadowOf(mainWebView()).getWebViewClient();
        // Intents started earlier are cleared, so the next one found is the document viewer.
        shadowOf(activity).clearNextStartedActivities();
        try (PngServer files = new PngServer()) {
            // An HTML page stays in the web view, but a PDF link is taken over and downloaded.
            assertFalse(client.shouldOverrideUrlLoading(mainWebView(), files.url("/files/guide.html")));
            assertTrue(client.shouldOverrideUrlLoading(mainWebView(), files.url("/files/guide.pdf")));

            // The wait is inside the try block, so the server is still running while the download
            // finishes.
            Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        // The viewer gets a content URI with read permission, since the file belongs to this app.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(viewer.getData())) {
            // The bytes read through the content URI must match the file saved as guide.pdf in the
            // public downloads directory.
            assertArrayEquals(Files.readAllBytes(new File(downloads, "guide.pdf").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void theOldStyleChooserHandsTheChosenFileToItsCallback() {
        activity = startMain(false);
        final List<Uri> received = new ArrayList<>();
        Uri chosen = Uri.parse("content://media/external/images/1");

        // The older three-argument chooser hands its callback a single Uri, not an array.
        activity.getMainWebViewControl().getSwingWebChromeClient().openFileChooser(received::add, "*/*", "");
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult sends the result to the activity, which passes the data URI on to the
        // waiting callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals(chosen, received.get(0));

        // a chooser that answers OK without an intent gives nothing
        activity.getMainWebViewControl().getSwingWebChromeClient().openFileChooser(received::add, "*/*", "");
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // The callback is still called, with null, so the received list becomes the chosen URI
        // followed by null.
        assertEquals(Arrays.asList(chosen, null), received);
    }

    @Test
    public void aChosenFileReachesThePageAndACancelledChoiceGivesNull() {
        activity = startMain(false);
        // Permissions are granted, so the chooser opens at once instead of asking for them first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final List<Uri[]> received = new ArrayList<>();
        Uri chosen = Uri.parse("content://media/external/images/1");

        activity.getMainWebViewControl().getSwingWebChromeClient().onShowFileChooser(mainWebView(), received::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The newer chooser is started with request code 2, which the activity result below must
        // use.
        assertEquals(2, chooser.requestCode);
        // The activity is called directly with the result, instead of going through receiveResult.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals(chosen, received.get(0)[0]);

        activity.getMainWebViewControl().getSwingWebChromeClient().onShowFileChooser(mainWebView(), received::add, null);
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        // A cancelled choice still answers the callback, with a null array.
        assertNull(received.get(1));
    }

    /** Robolectric has no WebView provider, whose parseResult gives the data uri of a good result. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[] {data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void aPhotoFromTheCameraReachesThePage() throws Exception {
        activity = startMain(false);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final List<Uri[]> received = new ArrayList<>();

        // Uses the chrome client that the web view itself holds, so the shadow above applies to
        // the app's own code path.
        shadowOf(mainWebView()).getWebChromeClient().onShowFileChooser(mainWebView(), received::add, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first initial intent in the chooser is the camera capture intent.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The camera writes to the URI given in EXTRA_OUTPUT, so the test writes there instead.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(photo)) {
            // A few bytes make the photo file exist before the result arrives.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8});
        }
        // The camera answers OK without data, so the page can only get the photo through the URI
        // the activity saved earlier.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);

        assertEquals("content", photo.getScheme());
        // The page receives the photo's content URI as the only element.
        assertEquals(photo, received.get(0)[0]);
    }

    @Test
    public void onlyTheDeclaredProviderAndPathsGiveAContentUri() {
        activity = startMain(false);

        // A file in the app's external files directory is rejected, because it lies outside the
        // paths the provider declares.
        assertThrows(IllegalArgumentException.class, () -> activity.getFileUri(activity, new File(activity.getExternalFilesDir(null), "a.jpg")));
        // The provider with the package name plus ".provider" as its authority also rejects a file
        // in the internal files directory.
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider", new File(activity.getFilesDir(), "a.jpg")));
    }

    @Test
    public void savingAnImageEnqueuesADownload() {
        activity = startMain(false);
        // The hit test reports an image, so the context menu offers to save it.
        shadowOf(mainWebView()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://customer-site.example/a.png"));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);

        activity.onCreateContextMenu(menu, mainWebView(), null);
        // The first menu item is the save image action.
        assertEquals(activity.getString(R.string.save_image), menu.getItem(0).getTitle().toString());
        menu.performItemAction(menu.getItem(0), 0);

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Choosing the item adds exactly one request to the download manager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
