/*
 * Robolectric test for AsyncAdapterMaker. It checks that getData runs off the main looper and that
 * loadedData receives an adapter built from the returned list. The event records the looper seen
 * by getData and the adapter it is handed. The test waits with Await, so the main looper keeps
 * running for the result to be delivered. It then checks that the adapter's count and row views
 * come from the two strings.
 */
package com.belvirio.android.control.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvirio.Await;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncAdapterMakerTest {

    @Test
    public void loadsTheDataInTheBackgroundAndHandsOnAnAdapter() {
        // Single-element arrays let the anonymous event write results that the test reads
        // afterward.
        final CommonAdapter[] loaded = new CommonAdapter[1];
        final Looper[] dataLooper = new Looper[1];
        AsyncAdapterMaker maker = new AsyncAdapterMaker(RuntimeEnvironment.getApplication());
        maker.setEvent(new IAsyncAdapterMakerEvent<Object>() {
            @Override
            public void loadedData(CommonAdapter adapter) {
                loaded[0] = adapter;
            }

            @Override
            public View getListViewRowView(LayoutInflater inflater, List<Object> list, int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(inflater.getContext());
                row.setText((String) list.get(position));
                return row;
            }

            @Override
            public List<Object> getData() {
                // Looper.myLooper() returns null on a plain worker thread, and that still differs
                // from the main looper.
                dataLooper[0] = Looper.myLooper();
                return Arrays.<Object>asList("first", "second");
            }
        });

        maker.doNotifyAdapter();
        // Waits up to about 10 seconds while the main looper runs, so a result posted back to it
        // can arrive.
        Await.until(() -> loaded[0] != null);

        assertNotSame(Looper.getMainLooper(), dataLooper[0]);
        assertEquals(2, loaded[0].getCount());
        // Row 1 is built through getListViewRowView with the second string, and a null parent is
        // enough for this row.
        assertEquals("second", ((TextView) loaded[0].getView(1, null, null)).getText().toString());
    }
}
