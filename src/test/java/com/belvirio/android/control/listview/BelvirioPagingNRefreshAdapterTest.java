/*
 * Drives the paging pull-to-refresh list view through its adapter, using scripted callbacks.
 * refreshData always gives a page of 20 rows. feedData gives one more page of 20 and after that
 * only empty pages. The counters tasksDone and refreshes, and the list askedOffsets, record each
 * callback, and the tests wait on them with Await. setUp starts paging and returns only after the
 * first load has finished and rows are laid out. So every test begins with 20 rows, one completed
 * task and one refresh.
 */
package com.belvirio.android.control.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvirio.Await;
import com.belvirio.R;
import com.belvirio.android.control.listview.adapter.BelvirioPagingNRefreshAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvirioPagingNRefreshAdapterTest {
    private BelvirioPagingPullToRefreshListView listView;
    private BelvirioPagingNRefreshAdapter<String> adapter;
    /**
     * Holds each lastOffset passed to feedData, in call order, so tests can check how many pages
     * were asked for and from where.
     */
    private final List<Integer> askedOffsets = new ArrayList<>();
    /**
     * The post-decrement in feedData allows exactly one non-empty page. The first call sees 1 and
     * leaves 0, and the second call sees 0 and returns an empty list.
     */
    private int pagesLeft = 1;
    /**
     * Counts doAfterTask calls. setUp leaves it at 1, so the first later load makes it 2 and the
     * next one makes it 3.
     */
    private int tasksDone;
    private int refreshes;

    /**
     * Builds 20 rows named with the prefix and the index, for example "first0" to "first19".
     */
    private static List<String> page(String prefix) {
        List<String> page = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            page.add(prefix + i);
        }
        return page;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new BelvirioPagingPullToRefreshListView(activity);
        activity.setContentView(listView);
        adapter = new BelvirioPagingNRefreshAdapter<>(activity, listView);
        adapter.setEvent(new BelvirioPagingNRefreshAdapter.IBelvirioPagingNRefreshAdapterEvent<String>() {
            @Override
            public List<String> refreshData() {
                refreshes++;
                return page("first");
            }

            @Override
            public List<String> feedData(int lastOffset) {
                askedOffsets.add(lastOffset);
                return pagesLeft-- > 0 ? page("more") : Collections.<String>emptyList();
            }

            @Override
            public View getListViewIdleRowView(LayoutInflater inflater, List<String> list, int index, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(inflater.getContext());
                row.setText(list.get(index));
                return row;
            }

            @Override
            public void doAfterTask() {
                tasksDone++;
            }
        });
        // Starting the list makes the first load through refreshData. That is why refreshes is
        // already 1 when a test begins.
        adapter.onStartPagingListView();
        // Also waits for child views, so tests that read positions or heights see a laid-out list.
        Await.until(() -> tasksDone == 1 && listView.getChildCount() > 0);
    }

    /**
     * Calls onScroll directly with the last five of all items visible, the scroll state the tests
     * use to set off loading of the next page. getCount here includes header and footer views.
     */
    private void scrollToEnd() {
        int total = listView.getCount();
        listView.onScroll(listView, total - 5, 5, total);
    }

    /** Drags the list with touch events, held still before lifting so that it does not fling. */
    private void drag(float fromY, float toY) {
        long start = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Ten moves 16 ms apart, spread evenly between the two points. For example, from 800 to
        // 200 the fifth move is at y = 500.
        for (int step = 1; step <= 10; step++) {
            listView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * step / 10, 0));
        }
        // A last move at the same y, nearly half a second later, leaves no recent motion for the
        // velocity to be measured from.
        listView.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_MOVE, 10, toY, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void aPageThatArrivesKeepsTheFirstVisibleRow() {
        int first = 0;
        // Drags upward at most ten times, stopping once lastOffset is no longer 0. The position is
        // read right after the drag that set off the load, before pending main-looper work runs.
        for (int i = 0; i < 10 && listView.getLastOffset() == 0; i++) {
            drag(listView.getHeight() * 0.8f, listView.getHeight() * 0.2f);
            first = listView.getFirstVisiblePosition();
            // Runs the posted main-looper work, such as scroll callbacks, before the next drag or
            // check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A second finished task means the page of 20 "more" rows has been appended.
        Await.until(() -> tasksDone == 2);

        // A first position of 0 would mean the list never scrolled, and the next check would then
        // prove nothing.
        assertTrue(first > 0);
        assertEquals(first, listView.getFirstVisiblePosition());
    }

    @Test
    public void aSecondPullRefreshesAgain() {
        // The header layout is found through the parent of its text view.
        View header = (View) listView.findViewById(R.id.belvirio_pull_to_refresh_header_text).getParent();
        for (int pull = 1; pull <= 2; pull++) {
            // Pulls down more than twice the header height, past the distance the pull-to-refresh
            // test shows is needed for a release to refresh.
            drag(0, header.getHeight() * 2 + 10);
            // The start already made one refresh, so pull number n must bring both counters to n +
            // 1.
            final int expected = pull + 1;
            Await.until(() -> refreshes == expected && tasksDone == expected);
            // After each refresh the header must be back at its tap label. Otherwise a second pull
            // would not start a new refresh.
            assertEquals(listView.getContext().getString(R.string.belvirio_pull_to_refresh_tap_label),
                    ((TextView) header.findViewById(R.id.belvirio_pull_to_refresh_header_text)).getText().toString());
        }
    }

    @Test
    public void theListGivesTheItemOfTheRowItShows() {
        // Header views come before the data rows, so the first data row sits at the header count.
        // Its child index is found by taking away the first visible position.
        int position = listView.getHeaderViewsCount();
        TextView row = (TextView) listView.getChildAt(position - listView.getFirstVisiblePosition());

        assertEquals(row.getText().toString(), listView.getItemAtPosition(position));
        // Rows follow the page order, so the row after "first0" is "first1".
        assertEquals("first1", listView.getItemAtPosition(position + 1));
    }

    @Test
    public void pagesUntilAnEmptyPageRemovesTheFooter() {
        assertEquals(20, adapter.getCount());
        // One footer is shown while more pages may follow.
        assertEquals(1, listView.getFooterViewsCount());

        scrollToEnd();
        Await.until(() -> tasksDone == 2);
        // The one non-empty page from feedData adds 20 rows to the first 20.
        assertEquals(40, adapter.getCount());

        scrollToEnd();
        Await.until(() -> tasksDone == 3);
        // The second feedData call returns an empty page, so the count stays 40, the footer is
        // removed and feedData has been called exactly twice.
        assertEquals(40, adapter.getCount());
        assertEquals(0, listView.getFooterViewsCount());
        assertEquals(2, askedOffsets.size());
    }

    @Test
    public void theSameOffsetIsNeverAskedForTwice() {
        // The total is read before any page is added. The same values are reported again after the
        // load has finished.
        int total = listView.getCount();
        scrollToEnd();
        Await.until(() -> tasksDone == 2);
        listView.onScroll(listView, total - 5, 5, total);
        // This condition already holds, so the wait returns at once.
        Await.until(() -> tasksDone == 2);

        // feedData must have been called exactly once, and with the item count the list had when
        // the end was first reached.
        assertEquals(Collections.singletonList(total), askedOffsets);
    }
}
