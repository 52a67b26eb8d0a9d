/*
 * Adds paging to the pull-to-refresh list. A footer view is inflated and attached during init. On
 * each scroll event, if the last visible row has reached the item count, the paging listener is
 * asked for more data. The field lastOffset records the count at which the last request went out,
 * so one count triggers at most one request until callers reset it through setLastOffset.
 * Registering a paging listener also installs a base-class listener that forwards row drawing and
 * pull-to-refresh to it.
 */
package com.belvirio.android.control.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.belvirio.R;

/**
 * Pull-to-refresh list view that requests more data through its listener
 * when the end of the list is reached, showing a footer view while paging.
 */
public class BelvirioPagingPullToRefreshListView extends BelvirioPullToRefreshListView {

	/**
	 * Item count at which more data was last requested. Starting at 0 means an empty list with a
	 * total of 0 never triggers a request.
	 */
	private int lastOffset = 0;
	private View footerView;
	private OnBelvirioPagingListViewListener onBelvirioPagingListViewListener;
    private Context context;

	public BelvirioPagingPullToRefreshListView(Context context) {
		super(context);
        this.context = context;
	}

	public BelvirioPagingPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
	}

	public BelvirioPagingPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
	}

	public int getLastOffset() {
		return lastOffset;
	}

	public void setLastOffset(int lastOffset) {
		this.lastOffset = lastOffset;
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false, so the footer takes layout params from this list but is only
		// added by the addFooterView call below.
		footerView = mInflater.inflate(R.layout.belvirio_paging_listview_footer,
				this, false);
		addFooterView(footerView);
	}
	
	/**
	 * Both toggles act on the single footer created in init, so the paging adapter can hide it at
	 * the end of the data and show it again on refresh.
	 */
	public void removeFooterView() {
		removeFooterView(footerView);
	}
	
	public void addFooterView() {
		addFooterView(footerView);
	}
	/**
	 * A null listener is stored, but any earlier base-class listener stays installed, because the
	 * wrapper is only set when the listener is non-null.
	 */
	public void setOnBelvirioPagingListViewListener(OnBelvirioPagingListViewListener l) {
		this.onBelvirioPagingListViewListener = l;
		if (this.onBelvirioPagingListViewListener != null) { 
		    setOnBelvirioListViewListener(new OnBelvirioListViewListener() {
                @Override
                public void onDrawView(View view, int index) {
                    BelvirioPagingPullToRefreshListView.this.onBelvirioPagingListViewListener
                            .onView(view, index);
                }

                @Override
                public void onRefresh() {
                    BelvirioPagingPullToRefreshListView.this.onBelvirioPagingListViewListener
                            .onRefresh();
                }
            });
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Example: first visible 10 with 5 visible rows out of 15 total gives 15 >= 15, so the end
		// is reached.
		boolean isEndOfListReached = (firstVisibleItem + visibleItemCount) >= totalItemCount;
		// more data was already requested for this many items
		boolean isOffsetRequested = lastOffset >= totalItemCount;
		if (isEndOfListReached && !isOffsetRequested && onBelvirioPagingListViewListener != null
				&& !onBelvirioPagingListViewListener.isListViewLock()) {
			// Stored before the callback so that further scroll events at the same count are
			// ignored. With lastOffset 15 and a total of 15 nothing happens; once loaded items
			// raise the total to 25, the next request carries 25.
			lastOffset = totalItemCount;
			if (this.onBelvirioPagingListViewListener != null) {
				onBelvirioPagingListViewListener.onMoreData(lastOffset);
				Log.e("feed", "last offset : " + String.valueOf(lastOffset) + "total item count : " + String.valueOf(totalItemCount) + "isEndOfListReached : " + String.valueOf(isEndOfListReached) + "isEndOfListReached : " + String.valueOf(isOffsetRequested));
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	}

	public interface OnBelvirioPagingListViewListener {
		public void onMoreData(int offsetIndex);
		public void onRefresh();
		public void onView(View view, int index);
		public void onStartPagingListView();
		public boolean isListViewLock();
	}

}
