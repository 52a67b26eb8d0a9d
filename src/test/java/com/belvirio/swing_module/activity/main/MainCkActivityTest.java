/*
 * Checks MainCkActivity under Robolectric by clicking toolbar, toolbox and notification views by
 * id, then reading back the web view's URL and history, the share chooser and DownloadManager
 * requests. Each test first calls start(), which aims the app at the test server and builds a
 * resumed activity into the activity field. control() and webView() read that field, so they only
 * work after start(). shared() takes the next started activity off the shadow's queue, so each
 * call expects one new share chooser.
 */
package com.belvirio.swing_module.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.belvirio.swing.ui.control.ckwebview.ckwebview.SwingCkWebView;
import com.belvirio.swing.ui.control.ckwebview.ckwebview.SwingCkWebViewControl;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.resource.SwingVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class MainCkActivityTest extends AppTestSupport {
    /**
     * Home URL the activity is expected to load when no link_url extra is given; subpages are
     * formed by appending a path to it.
     */
    private static final String HOME = "https://customer-site.example/mm/";

    private MainCkActivity activity;

    private MainCkActivity start(Intent intent) {
        pointAtServer();
        // IS_WEBVIEW_ONLY is static and outlives a single test, so it is reset on every start
        // rather than left at whatever an earlier test set.
        SwingVariable.IS_WEBVIEW_ONLY = false;
        // setup() takes the activity through create, start and resume, so views exist and the
        // first page is loaded before any assertion.
        activity = Robolectric.buildActivity(MainCkActivity.class, intent).setup().get();
        return activity;
    }

    private SwingCkWebViewControl control() {
        return (SwingCkWebViewControl) activity.findViewById(R.id.main_ckwebview_control);
    }

    private SwingCkWebView webView() {
        return control().getMainWebView();
    }

    private String shared() {
        // The share action starts a chooser whose EXTRA_INTENT holds the real share intent, and
        // that intent's EXTRA_TEXT carries the shared URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void loadsTheHomeUrlOrTheLinkUrl() {
        start(new Intent());
        assertEquals(HOME, webView().getUrl());
        // A second start rebuilds the activity and replaces the field, so webView() now reads the
        // new instance that received the link_url extra.
        start(new Intent().putExtra("link_url", HOME + "news"));
        assertEquals(HOME + "news", webView().getUrl());
    }

    @Test
    public void theToolbarMovesHomeAndShares() {
        start(new Intent());
        webView().load(HOME + "page", null);

        // The clickable areas wrap the back and next icons. From history [HOME, HOME+"page"], back
        // lands on HOME and next returns to page.
        activity.findViewById(R.id.before_webview_area).performClick();
        assertEquals(HOME, webView().getUrl());
        activity.findViewById(R.id.next_webview_area).performClick();
        assertEquals(HOME + "page", webView().getUrl());

        activity.findViewById(R.id.navi_share_button).performClick();
        assertEquals(HOME + "page", shared());

        // The toolbar's home button is expected to clear history, so canGoBack is false afterward.
        // The toolbox home button further down keeps history.
        activity.findViewById(R.id.navi_webview_home).performClick();
        assertEquals(HOME, webView().getUrl());
        assertFalse(webView().getNavigationHistory().canGoBack());
    }

    private int icon(int id) {
        // getCreatedFromResId gives the drawable resource the background came from, so it can be
        // compared with R.drawable ids.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theToolbarShowsWhereBackAndNextCanGo() {
        start(new Intent());
        webView().load(HOME + "page", null);
        // After one load, history is [HOME, page]: back is enabled and next is disabled. Going
        // back swaps both icons.
        assertEquals(R.drawable.ico_webview_back, icon(R.id.before_webview_navi_button));
        assertEquals(R.drawable.ico_webview_disable_next, icon(R.id.next_webview_navi_button));

        activity.findViewById(R.id.before_webview_area).performClick();

        assertEquals(R.drawable.ico_webview_disable_back, icon(R.id.before_webview_navi_button));
        assertEquals(R.drawable.ico_webview_next, icon(R.id.next_webview_navi_button));
    }

    @Test
    public void theToolboxMovesRefreshesHomeAndShares() {
        start(new Intent());
        // The home URL is set explicitly on the control so the toolbox home button has a known
        // target.
        control().setHomeUrl(HOME);
        webView().load(HOME + "page", null);

        activity.findViewById(R.id.webcontrol_navi_backbutton_area).performClick();
        assertEquals(HOME, webView().getUrl());
        activity.findViewById(R.id.webcontrol_navi_nextbutton_area).performClick();
        assertEquals(HOME + "page", webView().getUrl());

        // A refresh shows up as one more script run on the web view, so the count before the click
        // is the baseline.
        int scripts = webView().getScripts().size();
        activity.findViewById(R.id.webcontrol_navi_refreshbutton_area).performClick();
        assertEquals(scripts + 1, webView().getScripts().size());

        activity.findViewById(R.id.webcontrol_navi_extmenubutton_area).performClick();
        assertEquals(HOME + "page", shared());

        activity.findViewById(R.id.webcontrol_navi_homebutton_area).performClick();
        assertEquals(HOME, webView().getUrl());
        // Unlike the toolbar home, the toolbox home loads HOME as a new entry, so going back is
        // still possible.
        assertTrue(webView().getNavigationHistory().canGoBack());
    }

    @Test
    public void theBackKeyClosesTheNotificationListAndTheScreenStays() {
        start(new Intent());
        activity.findViewById(R.id.navi_notify_button).performClick();
        // The notification list is a fragment found by tag. The back key must remove it instead of
        // finishing the activity.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MainCkActivity.FRAGMENT_NOTIFICATION_TAG));

        activity.onBackPressed();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MainCkActivity.FRAGMENT_NOTIFICATION_TAG));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWindowThatThePageOpensIsTheSubViewUntilTheBackKey() {
        start(new Intent());
        // One-element array so the lambda can hand out the view the callback delivers.
        final XWalkView[] opened = new XWalkView[1];

        // The callback receives the newly created window. The control is expected to make it the
        // current web view.
        webView().getUIClient().onCreateWindowRequested(webView(), XWalkUIClient.InitiateBy.BY_JAVASCRIPT, view -> opened[0] = view);

        assertNotNull(opened[0]);
        assertEquals(opened[0], control().getCurrentWebView());
        // a download without a content disposition header still starts
        opened[0].getDownloadListener().onDownloadStart(HOME + "files/report.pdf", "Swing", null, "application/pdf", 10);
        // The shadow DownloadManager counts one queued request even though the content disposition
        // is null.
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        activity.onBackPressed();
        // Back closes the sub view and makes the main web view current again without finishing the
        // activity.
        assertEquals(webView(), control().getCurrentWebView());
        assertFalse(activity.isFinishing());
    }
}
