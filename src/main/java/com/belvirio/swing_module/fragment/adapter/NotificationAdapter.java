package com.belvirio.swing_module.fragment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.model.NotificationModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * @discription 메시지 리스트뷰 어댑터 클래스
 */
public class NotificationAdapter extends BaseAdapter {
	
	/** 연관 액티비티 객체 */
	private Activity activity;
	
	/** 아이템 리스트(메시지 리스트) 객체 */
	private List<NotificationModel> itemList;
	
	/**
	 * Shared ImageLoader singleton, initialised in the constructor.
	 */
	private ImageLoader imageLoader;
	
	/**
	 * Constructor
	 * 
	 * @param
	 * 		- activity: 연관 액티비티 객체
	 * 		- itemList: 메시지 리스트 객체
	 */
	public NotificationAdapter(Activity activity, List<NotificationModel> itemList) {
		// Keeps the caller's list reference; setItemList swaps it without copying.
		super();
		this.activity = activity;
		this.itemList = itemList;
		
		//Imageloader Instance 생성
        this.imageLoader = ImageLoader.getInstance();
        // init runs on every adapter creation and is skipped when activity is null.
        if(activity != null) {
        	imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        }
	}
	
	public void setItemList(List<NotificationModel> itemList) {
		this.itemList = itemList;
	}
	
	/**
	 * @description Get itemlist count.
	 */
	@Override
	public int getCount() {
		return this.itemList.size();
	}
	
	/**
	 * @description Get item
	 * 
	 * @param 
	 * 		- selectedIndex: Selected item index.
	 */
	@Override
	public Object getItem(int selectedIndex) {
		return this.itemList.get(selectedIndex);
	}
	
	/**
	 * @description Get item id
	 * 
	 * @param 	
	 * 		- position: Selected item position.
	 * @return	
	 * 		- position
	 */
	@Override
	public long getItemId(int position) {
		// The row id is the position, not the message's notifyId.
		return position;
	}
	
	/**
	 * @description Display custom component in list view.
	 * 
	 * @param 	
	 * 		- int position: Selected item position.
	 * 		- View view: Inflate view object.
	 * 		- ViewGroup parent: ViewGroup of this view.
	 * @return	
	 * 		- View view
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// For a recycled row this new holder is discarded and the tagged one is used instead.
		ViewHolder holder = new ViewHolder();
		
		if(view == null) {
			// Inflated without a parent, so layout params come from the ListView.
			view = LayoutInflater.from(this.activity).inflate(
					R.layout.notification_listview_row, null);
			holder.contentTextView = (TextView) view.findViewById(R.id.notification_adapter_content_textview);
			holder.dateTextView = (TextView) view.findViewById(R.id.notification_adapter_date_textview);
			view.setTag(holder);
		}
		
		holder = (ViewHolder)view.getTag();
		NotificationModel item = this.itemList.get(position);
				
		// Both branches set a background, because recycled rows keep the previous row's colour.
		// Unread rows are grey and read rows are white.
		if(item.isRead() == false) {
			view.setBackgroundColor(Color.parseColor("#ededed"));
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		
		holder.contentTextView.setText(item.getTitle());
		holder.dateTextView.setText(item.getRegistrationDateTime());

		return view;
	}
	
	/**
	 * @discription xml Layout Listview row class
	 */
	private class ViewHolder {
		/** 메시지 제목 텍스트 박스 */
		TextView contentTextView;
		/** 메시지 등록 시간 텍스트 박스 */
		TextView dateTextView;
	}
}
