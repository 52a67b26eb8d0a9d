/*
 * Checks how the URL handler routes links from a web view, with a null view passed each time.
 * Phone links start a dial intent, and mail links start a chooser around a send intent. intent:
 * URLs start the intent they describe, or the store page of their package when nothing can handle
 * them. Unknown schemes start a view intent, and https pages stay in the web view. Each check
 * reads the activity the handler started, if there is one.
 */
package com.belvirio.swing.ui.control.webview.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest {
    private Activity activity;
    private UrlHandler handler;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new UrlHandler(activity);
    }

    /**
     * Returns and removes the next intent the activity started, or null when it started none.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void telDialsAndMailtoOpensAMailChooser() {
        assertTrue(handler.shouldOverrideUrlLoading(null, "tel:0212345678"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        assertTrue(handler.shouldOverrideUrlLoading(null, "mailto:shop@customer-site.example"));
        // The chooser carries the actual send intent in EXTRA_INTENT, with the address in
        // EXTRA_EMAIL.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"shop@customer-site.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void anIntentUrlStartsItsIntentOrTheStorePageOfItsPackage() {
        String url = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        assertTrue(handler.shouldOverrideUrlLoading(null, url));
        // The intent: URL is parsed into an intent whose data uses the scheme given in the
        // fragment, "zxing", instead of "intent".
        assertEquals("zxing://scan/", started().getDataString());

        // With activity checking on, starting an intent that nothing resolves fails. Only the
        // store intent below is made to resolve, so the zxing intent now has no target.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "StoreActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.scanner")), store);
        // When falling back to the store, the handler returns false but still starts the store
        // page for the package named in the URL.
        assertFalse(handler.shouldOverrideUrlLoading(null, url));
        assertEquals("market://details?id=com.example.scanner", started().getDataString());
    }

    @Test
    public void anUnknownSchemeOpensAViewIntentAndHttpPagesStayInTheWebView() {
        // An unknown scheme is not left to the web view but opened as a view intent with the whole
        // URL as its data.
        assertTrue(handler.shouldOverrideUrlLoading(null, "myshop://product/7"));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("myshop://product/7", view.getDataString());

        // An https page is not overridden, and no activity is started for it.
        assertFalse(handler.shouldOverrideUrlLoading(null, "https://customer-site.example/mm/page"));
        assertEquals(null, started());
    }
}
