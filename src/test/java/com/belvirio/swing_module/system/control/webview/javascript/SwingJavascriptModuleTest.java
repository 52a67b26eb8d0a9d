/*
 * Checks the JavaScript interfaces MainActivity registers on its main WebView, each fetched from
 * the shadow web view by name. SwingJavascriptModule is registered as "SwingJavascriptInterface",
 * NotificationModule as "Notification", and SpeechSynthesisModule as "speechSynthesis". Answers to
 * the page are evaluated as callBackInterfaceByApp('name',value) and read back through answered().
 * Calls that move the WebView or open UI are run through fromPage on a separate thread. The main
 * looper is then idled, because that work is expected to be posted there.
 */
package com.belvirio.swing_module.system.control.webview.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.system.control.dialog.ConfigDialog;
import com.belvirio.swing_module.system.control.dialog.SetNotificationConfigDialog;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SwingJavascriptModuleTest extends AppTestSupport {
    private MainActivity activity;
    private SwingJavascriptModule bridge;

    @Before
    public void startMainScreen() {
        activity = startMain(false);
        // Taking the interface from the shadow tests the same instance the page would call.
        bridge = (SwingJavascriptModule) shadowOf(webView()).getJavascriptInterface("SwingJavascriptInterface");
    }

    private WebView webView() {
        return activity.getMainWebViewControl().getMainWebView();
    }

    /** Calls the bridge on a thread of its own, as the page does, and waits for the call to return. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // join makes the call finish before the caller idles the looper, so anything it posted is
        // already queued.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
    }

    private String answered() {
        // Idling runs work posted to the main looper, so the callback script has been evaluated
        // before it is read.
        shadowOf(activity.getMainLooper()).idle();
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    @Test
    public void shareAndExternalOpenStartTheirIntents() {
        bridge.doShare("https://customer-site.example/mm/item", "Item");
        // Like the toolbar share, the share intent is wrapped in a chooser under EXTRA_INTENT,
        // with the title as EXTRA_SUBJECT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://customer-site.example/mm/item", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Item", share.getStringExtra(Intent.EXTRA_SUBJECT));

        bridge.doExternalOpen("https://partner.example/");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://partner.example/", open.getDataString());
    }

    @Test
    public void questionsAreAnsweredThroughTheCallbackScript() throws Exception {
        bridge.getAppVersion();
        // The version answer is "0.3||" followed by API level, release, manufacturer and model,
        // separated by spaces. Strings are quoted in the callback and booleans are not.
        assertEquals("callBackInterfaceByApp('getAppVersion',\"0.3||API " + Build.VERSION.SDK_INT + " " + Build.VERSION.RELEASE
                + " " + Build.MANUFACTURER + " " + Build.MODEL + "\")", answered());
        bridge.isFirstRun();
        assertEquals("callBackInterfaceByApp('isFirstRun',false)", answered());
        // With no history pushed yet, both back and forward report false.
        fromPage(bridge::isCanBack);
        assertEquals("callBackInterfaceByApp('isCanBack',false)", answered());
        fromPage(bridge::isCanForward);
        assertEquals("callBackInterfaceByApp('isCanForward',false)", answered());

        bridge.getNewPushCount();
        // The count comes from the server, so the test polls the last evaluated script until the
        // expected callback appears.
        Await.until(() -> "callBackInterfaceByApp('getNewPushCount',9)".equals(shadowOf(webView()).getLastEvaluatedJavascript()));
    }

    @Test
    public void homeBackAndForwardMoveTheWebView() throws Exception {
        // Two history entries give back and forward each a target.
        shadowOf(webView()).pushEntryToHistory("https://customer-site.example/mm/");
        shadowOf(webView()).pushEntryToHistory("https://customer-site.example/mm/page");
        fromPage(bridge::back);
        fromPage(bridge::forward);
        // the web view is moved on the main thread only
        assertEquals(0, shadowOf(webView()).getGoBackInvocations() + shadowOf(webView()).getGoForwardInvocations());
        // After idling, exactly one back and one forward have run.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertEquals(1, shadowOf(webView()).getGoForwardInvocations());

        // Loading another page first makes goHome change the URL, so the home load can be seen as
        // the last loaded URL.
        webView().loadUrl("https://customer-site.example/mm/elsewhere");
        fromPage(bridge::goHome);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("https://customer-site.example/mm/", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void pushSettingsAndTheConfigDialog() throws Exception {
        // These calls are made on the test thread, and their effect on preferences and OneSignal
        // is checked immediately with no idle.
        bridge.inactivePush();
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("push", true));
        assertFalse(OneSignal.isSubscribed());
        bridge.activePush();
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("push", false));
        assertTrue(OneSignal.isSubscribed());

        fromPage(bridge::showConfig);
        shadowOf(activity.getMainLooper()).idle();
        // The config dialog appears only after the looper runs what showConfig posted.
        assertTrue(latestDialog() instanceof ConfigDialog);
    }

    @Test
    public void thePagesNotificationPermissionRequestAsksForPushConsent() throws Exception {
        NotificationModule notification = (NotificationModule) shadowOf(webView()).getJavascriptInterface("Notification");
        // A null argument is passed, and the call is expected to open the push consent dialog.
        fromPage(() -> notification.requestPermission(null));
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(latestDialog() instanceof SetNotificationConfigDialog);
    }

    @Test
    public void theNotificationListOpensAndCloses() throws Exception {
        fromPage(bridge::showNotificationList);
        shadowOf(activity.getMainLooper()).idle();
        // The list is a fragment added and removed under the tag "FRAGMENT_NOTIFICATION_TAG".
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_NOTIFICATION_TAG"));
        fromPage(bridge::hideNotificationList);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_NOTIFICATION_TAG"));
    }

    @Test
    public void speechSynthesisSpeaksAndCancels() {
        SpeechSynthesisModule speech = (SpeechSynthesisModule) shadowOf(webView()).getJavascriptInterface("speechSynthesis");

        speech.speak("Welcome");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Initialization is reported by hand. The text passed to speak before it is expected to be
        // spoken once onInit reports SUCCESS.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Welcome", tts.getLastSpokenText());
        speech.speak("Again");
        // Later speech goes through the same engine instance, so the same shadow sees it.
        assertEquals("Again", tts.getLastSpokenText());
        speech.cancel();
        // cancel is expected to stop the engine.
        assertTrue(tts.isStopped());
    }
}
