/*
 * Adapter for the plain pull-to-refresh list view that also acts as its listener. Rows come from
 * the event, which builds an idle row while the view is idle and a separate fling row while the
 * view reports busy. onRefresh reloads every item through CommonAsyncTask and event.getLoadData(),
 * refills the list in place, notifies the view and ends the refresh state. onDrawView lets the
 * view redraw one row into an existing view.
 */
package com.belvirio.android.control.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvirio.android.control.adapter.CommonAsyncTask;
import com.belvirio.android.control.listview.BelvirioPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BelvirioRefreshAdapter<ModelType> extends BaseAdapter
        implements BelvirioPullToRefreshListView.OnBelvirioListViewListener {
    private Context context;
    private LayoutInflater mInflater;
    private List<ModelType> dataList;
    
    private BelvirioPullToRefreshListView refreshListView;
    private IBelvirioRefreshAdapterEvent event;

    /**
     * Held only for getViewHolder and setViewHolder; getView keeps its holders in view tags
     * instead.
     */
    private ViewHolder viewHolder = new ViewHolder();
    public class ViewHolder {
        
    }
   
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder holder) {
        this.viewHolder = holder;
    }

    public BelvirioRefreshAdapter(Context context,
            BelvirioPullToRefreshListView refreshListView) {

        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = new ArrayList<ModelType>();
        this.refreshListView = refreshListView;
    }

    /**
     * Keeps the caller's list, so onRefresh clears and refills that same list.
     */
    public BelvirioRefreshAdapter(Context context, List<ModelType> dataList,
            BelvirioPullToRefreshListView refreshListView) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
        this.refreshListView = refreshListView;
    }

    public void setEvent(IBelvirioRefreshAdapterEvent event) {
        this.event = event;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        // No bounds check here, unlike the paging adapter; any out-of-range position goes straight
        // to List.get.
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Idle rows get their tag cleared. For fling rows the tag is replaced with
        // event.getViewHolder(view) only when the view already carries one, so an untagged view
        // stays untagged.
        if (!this.refreshListView.isBusy()) {
            view = event.getListViewIdleRowView(mInflater, dataList, position,
                    convertView, parent);
            view.setTag(null);
        } else {
            view = event.getListViewFlingRowView(mInflater, dataList, position,
                    convertView, parent);
            if (view.getTag() != null) {
                Object newHolder = event.getViewHolder(view);
                view.setTag(newHolder);
            }
        }

        return view;
    }

    public void onDrawView(View view, int index) {
        // Indexes past the data are skipped; with 5 items, index 5 is ignored. Negative indexes
        // pass this check.
        if (dataList.size() > index) { 
            event.getListViewIdleRowView(mInflater, dataList, index, view, null);
        }
    }

    public void onRefresh() {
        CommonAsyncTask<List<ModelType>> asyncTask = new CommonAsyncTask<List<ModelType>>();
        asyncTask.setAsynTaskEvent(new CommonAsyncTask.ICommonAsynTaskEvent<List<ModelType>>() {
            public List<ModelType> doGetData() {
                return event.getLoadData();
            }

            public void doFinishTask(List<ModelType> data) {
                dataList.clear();
                // Refilling in place keeps the list object the adapter counts from, and
                // notifyDataSetChanged then redraws without setting the adapter again.
                dataList.addAll(data);
                notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }
        });
        asyncTask.execute((String[]) null);
    }
    
    public interface IBelvirioRefreshAdapterEvent<ModelType> {
        public List<ModelType> getLoadData();
        
        public View getListViewFlingRowView(LayoutInflater mInflater,
                List<ModelType> dataList, int position, View convertView,
                ViewGroup parent);

        public View getListViewIdleRowView(LayoutInflater mInflater,
                List<ModelType> dataList, int position, View convertView,
                ViewGroup parent);
        
        public Object getViewHolder(View holder);
    }
}
