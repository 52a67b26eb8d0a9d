/*
 * Backs the paging list view and also serves as its paging listener, loading rows through
 * CommonAsyncTask and the event callbacks. onStartPagingListView and onRefresh replace the whole
 * list with event.refreshData(), reattach this adapter and listener to the view, and reset its
 * lastOffset. onMoreData appends one event.feedData page and removes the footer once a page comes
 * back empty. mLockListView is raised while a page loads, and the view polls it through
 * isListViewLock so requests do not overlap. The event must be set before any load or row
 * rendering, since getView and every finished task call it.
 */
package com.belvirio.android.control.listview.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvirio.android.control.adapter.CommonAsyncTask;
import com.belvirio.android.control.listview.BelvirioPagingPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BelvirioPagingNRefreshAdapter<ModelType> extends BaseAdapter
        implements BelvirioPagingPullToRefreshListView.OnBelvirioPagingListViewListener {
    private Context context;
    private LayoutInflater mInflater;
    private List<ModelType> dataList;
    private BelvirioPagingPullToRefreshListView refreshListView;
    private IBelvirioPagingNRefreshAdapterEvent event;
    private boolean mLockListView = false;
    private ProgressDialog progressDialog;

    /**
     * Leaves every field unset. getCount needs a list from setList, and the loads need
     * refreshListView, which only the other constructors set.
     */
    public BelvirioPagingNRefreshAdapter() {
    }
    
    public BelvirioPagingNRefreshAdapter(Context context,
            BelvirioPagingPullToRefreshListView refreshListView) {

        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = new ArrayList<ModelType>();
        this.refreshListView = refreshListView;
    }

    /**
     * The given list is kept, not copied, so later clears and appends change the caller's list
     * too.
     */
    public BelvirioPagingNRefreshAdapter(Context context, List<ModelType> dataList,
            BelvirioPagingPullToRefreshListView refreshListView) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
        this.refreshListView = refreshListView;
    }
    
    public boolean isListViewLock() {
        return this.mLockListView;
    }

    public void setEvent(IBelvirioPagingNRefreshAdapterEvent event) {
        this.event = event;
    }

    public void setList(List list) {
        dataList = list;
    }
    
    public int getCount() {
        return dataList.size();
    }

    /**
     * Negative positions give null. Positions at or past the size still go to List.get, which
     * throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        if (position >= 0) {
            return dataList.get(position);
        }
        return null;
    }
 
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return event.getListViewIdleRowView(mInflater, dataList, position, convertView, parent);
    }

    /**
     * The offset handed to feedData comes from refreshListView.getLastOffset(), which the view
     * sets to this same item count just before calling.
     */
    public void onMoreData(int lastOffSet) {
        this.mLockListView = true;
        CommonAsyncTask<List<ModelType>> asyncTask = new CommonAsyncTask<List<ModelType>>();
        asyncTask.setAsynTaskEvent(new CommonAsyncTask.ICommonAsynTaskEvent<List<ModelType>>() {
            public List<ModelType> doGetData() {
                return (event == null) ? null
                        : event.feedData(refreshListView.getLastOffset());
            }

            public void doFinishTask(List<ModelType> data) {
                // A null or empty page marks the end of the data: the footer is removed and the
                // list stays as it is.
                if (data != null && data.size() > 0) {
                    dataList.addAll(data);
                    notifyDataSetChanged();
                } else {
                    refreshListView.removeFooterView();
                }
                event.doAfterTask();
                // The lock is cleared only after the rows are appended, so scroll events during
                // the update cannot request another page.
                mLockListView = false;
            }
        });
        asyncTask.execute((String[]) null);
    }

    /**
     * The result of getListViewIdleRowView is discarded, so only changes it makes to the passed
     * view take effect. The parent is null here.
     */
    public void onView(View view, int index) {
        event.getListViewIdleRowView(mInflater, dataList, index, view,
                null);
    }

    public void onRefresh() {
        // Puts the footer back if an earlier empty page removed it, so paging can show it again
        // after the reload.
        if (refreshListView.getFooterViewsCount() < 1) {
            refreshListView.addFooterView();
        }
        CommonAsyncTask<List<ModelType>> asyncTask = new CommonAsyncTask<List<ModelType>>();
        asyncTask.setAsynTaskEvent(new CommonAsyncTask.ICommonAsynTaskEvent<List<ModelType>>() {
            public List<ModelType> doGetData() {
                return event.refreshData();
            }

            public void doFinishTask(List<ModelType> data) {
                dataList.clear();
                dataList.addAll(data);
                
                event.doAfterTask();
                // Setting the adapter again and re-registering this listener makes the view show
                // the new contents and route paging and refresh callbacks here.
                refreshListView.setAdapter(BelvirioPagingNRefreshAdapter.this);
                refreshListView
                        .setOnBelvirioPagingListViewListener(BelvirioPagingNRefreshAdapter.this);
                refreshListView.onRefreshComplete();
            }
        });
        asyncTask.execute((String[]) null);
        // Reset right after the task is started, not when it finishes. Without it, a lastOffset of
        // 40 would block paging after a refresh that leaves 20 items, since 40 >= 20.
        refreshListView.setLastOffset(0);
    }
    
    /**
     * Initial load, the same as onRefresh except that it does not restore the footer or call
     * onRefreshComplete.
     */
    public void onStartPagingListView() {
        CommonAsyncTask<List<ModelType>> asyncTask = new CommonAsyncTask<List<ModelType>>();
        asyncTask.setAsynTaskEvent(new CommonAsyncTask.ICommonAsynTaskEvent<List<ModelType>>() {
            public List<ModelType> doGetData() {
                return event.refreshData();
            }

            public void doFinishTask(List<ModelType> data) {
                dataList.clear();
                dataList.addAll(data);
                event.doAfterTask();
                refreshListView.setAdapter(BelvirioPagingNRefreshAdapter.this);
                refreshListView
                        .setOnBelvirioPagingListViewListener(BelvirioPagingNRefreshAdapter.this);
            }
        });
        asyncTask.execute((String[]) null);
        refreshListView.setLastOffset(0);
    }
    
    public interface IBelvirioPagingNRefreshAdapterEvent<ModelType> {
        public List<ModelType> refreshData();

        public List<ModelType> feedData(int lastOffset);

        public View getListViewIdleRowView(LayoutInflater mInflater,
                List<ModelType> dataList, int index, View convertView,
                ViewGroup parent);
        
        public void doAfterTask();
    }
}
