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

	public BelvirioPagingPullToRefreshListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public int getLastOffset() {
		return lastOffset;
	}
	
	public void setLastOffset(int offset) {
		this.lastOffset = offset;
		
	}
	
	@Override
	protected void init(Context context){
		super.init(context);
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = mInflater.inflate(R.layout.belvirio_paging_listview_footer,this,false);
		this.addFooterView(footerView);
	}
	
	public void removeFooterView(){
		this.removeFooterView(footerView);
	}
	public void addFooterView(){
		this.addFooterView(footerView);
	}
	public void setOnBelvirioPagingListViewListener(OnBelvirioPagingListViewListener onBelvirioPagingListViewListener){
		this.onBelvirioPagingListViewListener = onBelvirioPagingListViewListener;
		if(onBelvirioPagingListViewListener != null){
			super.setOnBelvirioListViewListener(new OnBelvirioListViewListener() {
				
				@Override
				public void onRefresh() {
					BelvirioPagingPullToRefreshListView.this.onBelvirioPagingListViewListener.onRefresh();
					
				}
				
				@Override
				public void onDrawView(View view, int position) {
					BelvirioPagingPullToRefreshListView.this.onBelvirioPagingListViewListener.onView(view, position);
					
				}
			});
		}
	}
	
	  @Override
	    public void onScroll(final AbsListView view, final int firstVisibleItem,
	                         final int visibleItemCount, final int totalItemCount) {
	        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			
			final boolean isEndOfListReached = (firstVisibleItem + visibleItemCount >= totalItemCount);
			// more data was already requested for this many items
	  		boolean isOffsetRequested = (lastOffset >= totalItemCount);
	  		if (isEndOfListReached && !isOffsetRequested && onBelvirioPagingListViewListener != null && !onBelvirioPagingListViewListener.isListViewLock()) {
	  			lastOffset = totalItemCount;
	  			if(onBelvirioPagingListViewListener != null){
					view.getChildCount();
					onBelvirioPagingListViewListener.onMoreData( lastOffset);
					Log.e("feed","last offset : " +String.valueOf(lastOffset) + "total item count : "+String.valueOf(totalItemCount) + "isEndOfListReached : " + String.valueOf(isEndOfListReached) + "isEndOfListReached : " + String.valueOf(isOffsetRequested));
				}
			}
	  		
			
	    }
	  
		@Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	    }
	



	

	public interface OnBelvirioPagingListViewListener{
		public void onView(View view,int position);
		public boolean isListViewLock();
		public void onRefresh();
		public void onMoreData(int offset);
		public void onStartPagingListView();
	}
	
	

	
}
