package com.belvirio.android.control.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvirio.Await;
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
    private final List<Integer> askedOffsets = new ArrayList<>();
    private int pagesLeft = 1;
    private int tasksDone;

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
        adapter.onStartPagingListView();
        Await.until(() -> tasksDone == 1 && listView.getChildCount() > 0);
    }

    private void scrollToEnd() {
        int total = listView.getCount();
        listView.onScroll(listView, total - 5, 5, total);
    }

    @Test
    public void pagesUntilAnEmptyPageRemovesTheFooter() {
        assertEquals(20, adapter.getCount());
        assertEquals(1, listView.getFooterViewsCount());

        scrollToEnd();
        Await.until(() -> tasksDone == 2);
        assertEquals(40, adapter.getCount());

        scrollToEnd();
        Await.until(() -> tasksDone == 3);
        assertEquals(40, adapter.getCount());
        assertEquals(0, listView.getFooterViewsCount());
        assertEquals(2, askedOffsets.size());
    }

    @Test
    public void theSameOffsetIsNeverAskedForTwice() {
        int total = listView.getCount();
        scrollToEnd();
        Await.until(() -> tasksDone == 2);
        listView.onScroll(listView, total - 5, 5, total);
        Await.until(() -> tasksDone == 2);

        assertEquals(Collections.singletonList(total), askedOffsets);
    }
}
