package com.belvirio.swing_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.system.control.webview.javascript.SwingJavascriptModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs against the test server's default notifications. As the assertions show, there are twelve,
 * titled "Notice 1" to "Notice 12", and nine of them are unread.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest extends AppTestSupport {
    private MainActivity activity;

    private Button notificationButton() {
        return (Button) activity.findViewById(R.id.navi_notify_button);
    }

    /**
     * The list is filled from an asynchronous request, so the test waits for its adapter.
     */
    private ListView openList() {
        notificationButton().performClick();
        final ListView list = (ListView) activity.findViewById(R.id.notification_listview);
        Await.until(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Replaces the server's notifications with count unread GUEST notices k0, k1, and so on. The
     * index is padded to three digits so the timestamps sort in index order; for example, 7
     * becomes "007".
     */
    private void keepGuestNotifications(int count) throws Exception {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < count; i++) {
            kept.put(new JSONObject().put("notifyId", "k" + i).put("userStringId", "GUEST").put("notifyObjectType", "NOTICE")
                    .put("title", "t" + i).put("content", "c" + i).put("registrationDateTime", String.format("2026-10-01 %03d", i))
                    .put("isRead", false));
        }
        server.getData().put("notifications", kept);
    }

    /**
     * The row's title is read from the view with id notification_adapter_content_textview.
     */
    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.notification_adapter_content_textview)).getText().toString();
    }

    @Test
    public void theListShowsTheFirstTenNewestFirstWithUnreadRowsShaded() {
        activity = startMain(true);
        Await.until(() -> "9".contentEquals(notificationButton().getText()));

        ListView list = openList();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_NOTIFICATION_TAG"));
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.main_notification_layout)).getChildCount());
        // Eleven entries are the first ten rows plus the "more" footer.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Notice 12", title(list, 0));
        assertEquals("Notice 3", title(list, 9));
        // Unread rows are shaded #ededed and read rows are white.
        assertEquals(Color.parseColor("#ededed"), ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) list.getAdapter().getView(9, null, list).getBackground()).getColor());

        // The button toggles, so a second tap closes the list.
        notificationButton().performClick();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_NOTIFICATION_TAG"));
    }

    @Test
    public void moreLoadsTheNextPageAndSaysWhenNoneIsLeft() throws Exception {
        activity = startMain(true);
        ListView firstList = openList();
        // "More" brings the last two notices. Fewer than a page are left, so the footer goes away.
        activity.findViewById(R.id.listview_more_button).performClick();
        Await.until(() -> firstList.getAdapter().getCount() == 12);
        assertEquals("Notice 1", title(firstList, 11));
        assertEquals(0, firstList.getFooterViewsCount());

        // With exactly ten notices the first page is full and shows the footer. "More" then finds
        // nothing, says so, and drops the footer.
        keepGuestNotifications(10);
        ListView list = openListAgain();
        assertEquals(1, list.getFooterViewsCount());
        activity.findViewById(R.id.listview_more_button).performClick();
        assertEquals(activity.getString(R.string.exist_not_more_content), awaitDialogText());
        assertEquals(0, list.getFooterViewsCount());
    }

    private ListView openListAgain() {
        // The button toggles, so the open list is removed first and the click in openList opens a
        // fresh one.
        activity.slidingFragmentRemove();
        return openList();
    }

    @Test
    public void aTenthNotificationBringsTheMoreFooter() throws Exception {
        // Nine notices do not fill a page, so there is no footer. Ten do fill a page, so the
        // footer appears.
        keepGuestNotifications(9);
        activity = startMain(true);
        assertEquals(0, openList().getFooterViewsCount());

        keepGuestNotifications(10);
        assertEquals(1, openListAgain().getFooterViewsCount());
    }

    @Test
    public void tappingAMessageMarksItReadAndOpensItsLink() {
        activity = startMain(true);
        Await.until(() -> "9".contentEquals(notificationButton().getText()));
        ListView list = openList();

        // Row 0 is n12, an unread message with a link. Tapping it drops the unread count from 9 to
        // 8, reports n12 as read, and loads its link.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Await.until(() -> "8".contentEquals(notificationButton().getText()));
        assertEquals("n12", server.getRequests("/notification/update-notification-stat").get(0).get("notify_id"));
        assertEquals("https://customer-site.example/mm/event", shadowOf(activity.getMainWebViewControl().getMainWebView()).getLastLoadedUrl());
    }

    @Test
    public void tappingANoticeShowsItsTitleAndContent() {
        activity = startMain(true);
        ListView list = openList();

        // Row 1 is a notice, which opens a dialog instead of a link.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice 11", shadowOf(dialog).getTitle().toString());
        assertEquals("Content of notice 11", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theButtonShowsNPastNinetyNineUnread() throws Exception {
        // Up to 99 unread, the count is shown as a number. From 100 on, "N" is shown.
        // getNotificationCount asks the server again.
        keepGuestNotifications(99);
        activity = startMain(true);
        Await.until(() -> "99".contentEquals(notificationButton().getText()));

        keepGuestNotifications(100);
        activity.getNotificationCount();
        Await.until(() -> "N".contentEquals(notificationButton().getText()));
    }

    @Test
    public void theJavascriptBridgeOpensTheListInTheWebViewOnlyScreen() {
        // startMain(false) gives the web-view-only screen. The bridge call posts to the main
        // looper, so the looper is idled before the list is looked up.
        activity = startMain(false);

        new SwingJavascriptModule(activity).showNotificationList();
        shadowOf(activity.getMainLooper()).idle();

        final ListView list = (ListView) activity.findViewById(R.id.notification_listview);
        Await.until(() -> list.getAdapter() != null);
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.main_notification_layout)).getChildCount());
    }
}
