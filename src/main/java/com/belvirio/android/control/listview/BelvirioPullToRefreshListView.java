/*
 * Drives a list header through four refresh states from touch, tap and refresh calls, and reports
 * settled rows to one listener. onTouchEvent measures how far a drag from the list top has moved
 * and pads the header by that much, and the release decides between refreshing and collapsing. A
 * tap on the header or a programmatic onRefresh enters the refreshing state and calls the
 * listener. Only onRefreshComplete leaves that state, so the owner must call it when its reload
 * ends. The scroll callbacks record the scroll state for isBusy and, once scrolling goes idle,
 * pass each visible data row with its data index to onDrawView.
 */
package com.belvirio.android.control.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvirio.R;
import com.belvirio.android.control.BelvirioListView;

import java.text.DateFormat;
import java.util.Date;

/**
 * List view with a header that refreshes the list when it is pulled down and
 * released, or tapped. While the list scrolls it reports itself busy, and when
 * the scrolling settles it hands each visible row to its listener to be drawn.
 */
public class BelvirioPullToRefreshListView extends BelvirioListView implements AbsListView.OnScrollListener {

	/**
	 * TAP_TO_REFRESH is the resting state. While the state is REFRESHING, drags and taps on the
	 * header are ignored until onRefreshComplete runs.
	 */
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	private OnBelvirioListViewListener onBelvirioListViewListener;
	private View headerView;
	private ImageView headerImage;
	private ProgressBar headerProgressBar;
	private TextView headerText;
	private TextView headerUpdateAt;
	private int refreshState;
	private int scrollState;
	/**
	 * Y of the last ACTION_DOWN. Each move measures the pull from this point, and moves do not
	 * update it.
	 */
	private float lastMotionY;

	public BelvirioPullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public BelvirioPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BelvirioPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Every constructor runs this after super, so the list already exists when addHeaderView is
	 * called. The header children must be found before setRefreshState, because that method
	 * touches all of them.
	 */
	protected void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = mInflater.inflate(R.layout.belvirio_pull_to_refresh_header, this, false);
		headerImage = (ImageView) headerView.findViewById(R.id.belvirio_pull_to_refresh_header_image);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.belvirio_pull_to_refresh_header_progressbar);
		headerText = (TextView) headerView.findViewById(R.id.belvirio_pull_to_refresh_header_text);
		headerUpdateAt = (TextView) headerView.findViewById(R.id.belvirio_pull_to_refresh_header_update_at);
		headerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping taps during a refresh keeps the listener's onRefresh from running again
				// before onRefreshComplete.
				if (refreshState != REFRESHING) {
					onRefresh();
				}
			}
		});
		addHeaderView(headerView);
		setOnScrollListener(this);
		setRefreshState(TAP_TO_REFRESH);
	}

	public void setOnBelvirioListViewListener(OnBelvirioListViewListener onBelvirioListViewListener) {
		this.onBelvirioListViewListener = onBelvirioListViewListener;
	}

	/**
	 * SCROLL_STATE_IDLE is 0, the default of the field, so the list is not busy before its first
	 * scroll callback.
	 */
	public boolean isBusy() {
		return scrollState != SCROLL_STATE_IDLE;
	}

	/**
	 * Unlike the header tap, this method does not check the current state, so a second call during
	 * a refresh notifies the listener again.
	 */
	public void onRefresh() {
		setRefreshState(REFRESHING);
		if (onBelvirioListViewListener != null) {
			onBelvirioListViewListener.onRefresh();
		}
	}

	/**
	 * The header shows the finish time in the default locale's date-time format and keeps it until
	 * the next completion.
	 */
	public void onRefreshComplete() {
		setRefreshState(TAP_TO_REFRESH);
		headerUpdateAt.setText(DateFormat.getDateTimeInstance().format(new Date()));
		headerUpdateAt.setVisibility(View.VISIBLE);
	}

	private void setRefreshState(int state) {
		refreshState = state;
		// The progress bar and the arrow image swap places: only REFRESHING shows the bar.
		headerProgressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		headerImage.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		if (state == TAP_TO_REFRESH) {
			// Only the tap state resets the top padding to 0, which collapses a pulled header. The
			// pull and release states keep whatever padding onTouchEvent set.
			headerView.setPadding(headerView.getPaddingLeft(), 0, headerView.getPaddingRight(), headerView.getPaddingBottom());
			headerText.setText(R.string.belvirio_pull_to_refresh_tap_label);
		} else if (state == PULL_TO_REFRESH) {
			headerText.setText(R.string.belvirio_pull_to_refresh_pull_label);
		} else if (state == RELEASE_TO_REFRESH) {
			headerText.setText(R.string.belvirio_pull_to_refresh_release_label);
		} else {
			headerText.setText(R.string.belvirio_pull_to_refresh_refreshing_label);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag is measured from the down point, for example down at y=100 and now at y=180
			// gives 80. That 80 becomes the header's top padding, and the state becomes
			// release-to-refresh once 80 exceeds the header's current height.
			int pullHeight = (int) (event.getY() - lastMotionY);
			// A pull only counts while the list's first position, the header, is visible and the
			// finger has moved down from where it went down.
			if (refreshState != REFRESHING && getFirstVisiblePosition() == 0 && pullHeight > 0) {
				headerView.setPadding(headerView.getPaddingLeft(), pullHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
				setRefreshState(pullHeight > headerView.getHeight() ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release past the threshold starts a refresh, and a short pull collapses back. A
			// release during REFRESHING changes nothing.
			if (refreshState == RELEASE_TO_REFRESH) {
				onRefresh();
			} else if (refreshState == PULL_TO_REFRESH) {
				setRefreshState(TAP_TO_REFRESH);
			}
			break;
		// A cancelled gesture collapses the header unless a refresh is running.
		case MotionEvent.ACTION_CANCEL:
			if (refreshState != REFRESHING) {
				setRefreshState(TAP_TO_REFRESH);
			}
			break;
		}
		// Every event still reaches the list, so it scrolls as usual while the header is being
		// pulled.
		return super.onTouchEvent(event);
	}

	/**
	 * The scroll listener interface requires this method. Only state changes are used.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Kept for isBusy.
		this.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE && onBelvirioListViewListener != null) {
			// Data rows exclude headers and footers. For example, 12 items with 1 header and no
			// footer give 11 rows.
			int rowCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
			for (int i = 0; i < getChildCount(); i++) {
				// Child i is at adapter position firstVisible + i, and subtracting the header
				// count gives the data index. With firstVisible 0, child 0 is the header at -1 and
				// is skipped, and child 1 is row 0.
				int index = getFirstVisiblePosition() + i - getHeaderViewsCount();
				if (index >= 0 && index < rowCount) {
					onBelvirioListViewListener.onDrawView(getChildAt(i), index);
				}
			}
		}
	}

	/**
	 * onRefresh fires when a refresh starts. onDrawView receives a visible row and its data index
	 * after scrolling settles.
	 */
	public interface OnBelvirioListViewListener {
		public void onRefresh();
		public void onDrawView(View view, int index);
	}
}
