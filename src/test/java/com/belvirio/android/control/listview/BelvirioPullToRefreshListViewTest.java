/*
 * Tests the pull-to-refresh list together with a refresh adapter that starts with the single item
 * "old" and reloads to "one" and "two". The header is driven by a click and by raw touch events
 * measured against its own height, and the test checks the header's label, progress bar and update
 * time along the way. A third test forces a fling scroll state to check the busy flag, the
 * placeholder rows and the redraw of idle rows once scrolling stops. setUp sets the adapter both
 * as the list's adapter and as its refresh listener.
 */
package com.belvirio.android.control.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belvirio.Await;
import com.belvirio.R;
import com.belvirio.android.control.listview.adapter.BelvirioRefreshAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvirioPullToRefreshListViewTest {
    private Activity activity;
    private BelvirioPullToRefreshListView listView;
    private BelvirioRefreshAdapter<String> adapter;
    /**
     * Records each item drawn through the idle-row callback, so a test can tell which rows were
     * redrawn.
     */
    private final List<String> drawn = new ArrayList<>();
    /**
     * Counts getLoadData calls, which shows whether a gesture actually set off a reload.
     */
    private int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new BelvirioPullToRefreshListView(activity);
        activity.setContentView(listView);
        // The first list is wrapped in an ArrayList, which, unlike the list from Arrays.asList,
        // can grow and shrink.
        adapter = new BelvirioRefreshAdapter<>(activity, new ArrayList<>(Arrays.asList("old")), listView);
        adapter.setEvent(new BelvirioRefreshAdapter.IBelvirioRefreshAdapterEvent<String>() {
            @Override
            public List<String> getLoadData() {
                loads++;
                return Arrays.asList("one", "two");
            }

            @Override
            public View getListViewFlingRowView(LayoutInflater inflater, List<String> list, int position, View convertView, ViewGroup parent) {
                // Every fling row shows the text "fling", so the test can tell it apart from a
                // real row.
                return row(convertView, "fling");
            }

            @Override
            public View getListViewIdleRowView(LayoutInflater inflater, List<String> list, int position, View convertView, ViewGroup parent) {
                drawn.add(list.get(position));
                return row(convertView, list.get(position));
            }

            @Override
            public Object getViewHolder(View holder) {
                return null;
            }
        });
        // The adapter fills the rows and is also the listener that the list calls when a refresh
        // begins.
        listView.setAdapter(adapter);
        listView.setOnBelvirioListViewListener(adapter);
        // Waits until layout has produced more than one child view.
        Await.until(() -> listView.getChildCount() > 1);
    }

    private TextView row(View convertView, String text) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setText(text);
        return row;
    }

    private String headerText() {
        return ((TextView) listView.findViewById(R.id.belvirio_pull_to_refresh_header_text)).getText().toString();
    }

    private View header() {
        // The header layout is found through the parent of its text view.
        return (View) listView.findViewById(R.id.belvirio_pull_to_refresh_header_text).getParent();
    }

    /**
     * Sends the event straight to onTouchEvent, skipping dispatchTouchEvent. x is fixed and only y
     * changes between calls.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        listView.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void tappingTheHeaderReloadsTheListAndEndsRefreshing() {
        header().performClick();

        // The refreshing label and the progress bar appear at once after the click, before the
        // load has finished.
        assertEquals(activity.getString(R.string.belvirio_pull_to_refresh_refreshing_label), headerText());
        assertEquals(View.VISIBLE, listView.findViewById(R.id.belvirio_pull_to_refresh_header_progressbar).getVisibility());
        // Reloading replaces "old" with the two loaded items.
        Await.until(() -> adapter.getCount() == 2);
        assertEquals("two", adapter.getItem(1));
        // When the refresh ends, the header goes back to its tap label, hides the progress bar and
        // shows the update time.
        assertEquals(activity.getString(R.string.belvirio_pull_to_refresh_tap_label), headerText());
        assertEquals(View.GONE, listView.findViewById(R.id.belvirio_pull_to_refresh_header_progressbar).getVisibility());
        assertEquals(View.VISIBLE, listView.findViewById(R.id.belvirio_pull_to_refresh_header_update_at).getVisibility());
    }

    @Test
    public void pullingPastTheHeaderRefreshesAndAShortPullDoesNot() {
        // The header height is the unit for the pull distance. For example, with a height of 60
        // the short pull goes to 30 and the long one to 130.
        int height = header().getHeight();
        touch(MotionEvent.ACTION_DOWN, 0);
        // Half the header height only reaches the pull label. Releasing there goes back to the tap
        // label and loads nothing.
        touch(MotionEvent.ACTION_MOVE, height / 2f);
        assertEquals(activity.getString(R.string.belvirio_pull_to_refresh_pull_label), headerText());
        touch(MotionEvent.ACTION_UP, height / 2f);
        assertEquals(activity.getString(R.string.belvirio_pull_to_refresh_tap_label), headerText());
        assertEquals(0, loads);

        touch(MotionEvent.ACTION_DOWN, 0);
        // Twice the height plus 10 reaches the release label. Lifting the finger there starts a
        // refresh and exactly one load.
        touch(MotionEvent.ACTION_MOVE, height * 2 + 10);
        assertEquals(activity.getString(R.string.belvirio_pull_to_refresh_release_label), headerText());
        touch(MotionEvent.ACTION_UP, height * 2 + 10);
        assertEquals(activity.getString(R.string.belvirio_pull_to_refresh_refreshing_label), headerText());
        Await.until(() -> adapter.getCount() == 2);
        assertEquals(1, loads);
    }

    @Test
    public void aBusyListGetsFlingRowsAndDrawsThemWhenItSettles() {
        // Reports a fling directly, with no real scrolling. While the list is busy, getView uses
        // the fling row.
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(listView.isBusy());
        assertEquals("fling", ((TextView) adapter.getView(0, null, listView)).getText().toString());

        // Clears earlier draws, so only what is drawn when scrolling stops is recorded.
        drawn.clear();
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(listView.isBusy());
        // When the list goes idle, the only item, "old", is drawn again exactly once through the
        // idle-row callback.
        assertEquals(Arrays.asList("old"), drawn);
    }
}
