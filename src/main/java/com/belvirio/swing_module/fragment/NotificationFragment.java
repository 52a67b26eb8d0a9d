/*
 * Shows a sliding drawer holding a paged list of notifications fetched from the server.
 * onCreateView binds the views and wires the listeners; onViewCreated opens the drawer, resets
 * NotificationClient's static page index to 1 and loads the first page from offset 0. The "more"
 * footer requests the next page using the current list size as the offset and appends the results;
 * the footer is removed once a page comes back shorter than NOTIFICATION_PAGE_SIZE. Tapping a row
 * reports it as read to the server, then either opens its link or shows its title and content in a
 * full-size dialog. Closing the drawer pops the fragment off the back stack.
 */
package com.belvirio.swing_module.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.activity.main.MainCkActivity;
import com.belvirio.swing_module.activity.main.SwingMainActivity;
import com.belvirio.swing_module.fragment.adapter.NotificationAdapter;
import com.belvirio.swing_module.system.model.NotificationModel;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.NotificationClientResponseHandler;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;

import java.util.List;

/**
 * @description 메시지 리스트 뷰
 */
public class NotificationFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, SlidingDrawer.OnDrawerCloseListener {

	/** 드로어 객체  */
	private SlidingDrawer notificationSlidingDrawer;
	/** 핸들러 버튼 */
	private ImageButton handlerButton;
	/** 메세지 리스트 뷰 */
	private ListView notificationListView;
	/** 메세지 리스트 객체 */
	private List<NotificationModel> notificationList;
	/** 메세지 리스트 어댑터 */
	private NotificationAdapter adapter;
	/** 더 보기 버튼 바인딩 뷰 객체 */
	private View listViewMoreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.notification_layout, container, false);

		// The views must be bound here, because onViewCreated uses notificationSlidingDrawer
		// straight away.
		setLayoutItems(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The drawer opens as soon as the fragment appears; closing it later triggers
		// onDrawerClosed, which removes the fragment.
		notificationSlidingDrawer.open();

		// 메시지 정보 가져오기
		NotificationClient.notificationPageIdx = 1;
		// The first load asks for offset 0 and replaces any list already held.
		getNotificationList();
	}

	/**
	 * @description 버튼 클릭시
	 * 
	 * @param
	 *        view: 클릭된 뷰 객체
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		// Only the footer's more button is handled; the drawer handle button also routes here, but
		// its id is not matched, so nothing happens.
		if (viewId == R.id.listview_more_button) {
			// The offset is the number of rows already loaded, so with 20 rows shown the next
			// request starts at index 20.
			getNotificationPagingList(notificationList.size());
		}
	}

	/**
	 * @description 리스트 뷰 선택시
	 * 
	 * @param
	 *        adapterView: 선택이 일어난 어댑터 뷰
	 * @param
	 *        view: 선택된 행 뷰 객체
	 * @param
	 *        position: 선택된 행의 포지션 값
	 * @param
	 *        l: 선택된 행의 ID
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		// position indexes notificationList directly, since the list view has no header views.
		NotificationModel item = this.notificationList
				.get(position);

		// 메시지 확인 처리
		updateNotificationStatOperation(item.getNotifyId(), position);

		String boardTypeString = item.getNotifyObjectType();
		String linkUrl = item.getNotifyLinkUrl();
		String title = item.getTitle();
		String message = item.getContent();

		// Only a MESSAGE with a link opens a page; a MESSAGE without a link, or any other type,
		// shows its title and content in a dialog.
		if (boardTypeString.equals("MESSAGE")) {
			if (linkUrl != null) {
				// Inside SwingMainActivity the link goes to that activity's loadUrl, and the
				// drawer's animated close then pops this fragment through onDrawerClosed.
				if (getActivity() instanceof SwingMainActivity) {
					((SwingMainActivity) this.getActivity()).loadUrl(linkUrl);
					this.notificationSlidingDrawer.animateClose();
				} else {
					Intent webBrowserIntent;
					// Any other host starts a new activity, and SwingVariable.IS_CKWEBVIEW picks
					// which class receives the link.
					if (SwingVariable.IS_CKWEBVIEW) {
						webBrowserIntent = new Intent(
								this.getActivity(),
								MainCkActivity.class);
					} else {
						webBrowserIntent = new Intent(
								this.getActivity(),
								MainActivity.class);
					}
					// The target activity receives the link under the "url" extra key.
					webBrowserIntent.putExtra("url", linkUrl);
					startActivity(webBrowserIntent);
				}
			} else {
				// The positive button's listener is empty; the dialog simply dismisses when the
				// button is tapped.
				AlertDialog alertDialog = new AlertDialog.Builder(
						this.getActivity(),
						R.style.MyAlertDialogStyle)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(
								android.R.string.yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				// The window attributes are copied, widened to MATCH_PARENT in both directions and
				// set before show, so the dialog fills the window.
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				layoutParams.copyFrom(alertDialog.getWindow()
						.getAttributes());
				layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				alertDialog.getWindow().setAttributes(layoutParams);
				alertDialog.show();
			}
		} else {
			// Same full-size dialog as the MESSAGE branch without a link.
			AlertDialog alertDialog = new AlertDialog.Builder(
					this.getActivity(),
					R.style.MyAlertDialogStyle).setTitle(title)
					.setMessage(message)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			alertDialog.getWindow().setAttributes(layoutParams);
			alertDialog.show();
		}
	}
	
	/**
	 * @description 드로어 닫을 시, 해당 프레그먼트 종료
	 */
	@Override
	public void onDrawerClosed() {
		// Popping the back stack removes this fragment whenever the drawer closes, whether the
		// user closes it or animateClose does.
		this.getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * @description 메시지 뷰 정보 셋팅
	 * 
	 * @param
	 *        view: 프레그먼트 루트 뷰 객체
	 */
	private void setLayoutItems(View view) {
		notificationSlidingDrawer = (SlidingDrawer) view
				.findViewById(R.id.notification_sliding_drawer);
		handlerButton = (ImageButton) view
				.findViewById(R.id.notification_sliding_drawer_handler_button);
		// Handler clicks reach onClick, which ignores this id.
		handlerButton.setOnClickListener(this);
		notificationSlidingDrawer.setOnDrawerCloseListener(this);

		notificationListView = (ListView) view
				.findViewById(R.id.notification_listview);
		// The listener is set again in setListViewAdapter once the adapter exists.
		notificationListView.setOnItemClickListener(this);
		
		// Create listgrid more view.
		this.listViewMoreView = LayoutInflater.from(
				this.getActivity()).inflate(
				R.layout.listview_more_footer_layout, null);
		// The footer is inflated once and reused; the response handlers add it or remove it
		// depending on page size.
		Button listViewMoreButton = (Button) this.listViewMoreView
				.findViewById(R.id.listview_more_button);
		listViewMoreButton.setOnClickListener(this);
	}

	/**
	 * @description 서버에 메시지 리스트 요청
	 */
	private void getNotificationList() {
		// Offset 0 fetches the first page, and the result replaces notificationList instead of
		// being appended to it.
		NotificationClient.getNotificationListOperation(
				0, this.getActivity(),
				new NotificationClientResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
							List<?> resultList) {
						List<NotificationModel> resultModelList = (List<NotificationModel>) resultList;

						// A short page means there are no further pages, so the footer goes. A
						// full page adds the footer only when none is present, so it is never
						// added twice.
						if (resultModelList.size() < NotificationClient.NOTIFICATION_PAGE_SIZE) {
							notificationListView
									.removeFooterView(listViewMoreView);
						} else {
							if (notificationListView
									.getFooterViewsCount() == 0) {
								notificationListView
										.addFooterView(listViewMoreView);
							}
						}
						
						// The first response creates the adapter; later reloads swap in the new
						// list and refresh.
						if (adapter == null) {
							notificationList = resultModelList;
							setListViewAdapter();
						} else {
							notificationList = resultModelList;
							adapter.setItemList(notificationList);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * @description 서버에 메시지 리스트 페이징 정보 요청
	 * 
	 * @param
	 *        index: 요청 시작 인덱스(현재 불러온 메시지 수)
	 */
	private void getNotificationPagingList(int index) {
		NotificationClient.getNotificationListOperation(
				index, this.getActivity(),
				new NotificationClientResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
							List<?> resultList) {
						// A response can arrive after the fragment is detached; getResources and
						// getActivity need it attached, so the callback stops here.
						if (!isAdded()) {
							return;
						}
						List<NotificationModel> resultModelList = (List<NotificationModel>) resultList;

						// An empty page shows a "no more content" dialog, removes the footer and
						// leaves the list unchanged.
						if (resultModelList.size() == 0) {
							SwingAndroidUtils.showSwingDialog(getResources()
									.getString(R.string.exist_not_more_content),
									getActivity());
							
							notificationListView
									.removeFooterView(listViewMoreView);
							return;
						} else if (resultModelList.size() < NotificationClient.NOTIFICATION_PAGE_SIZE) {
							notificationListView
									.removeFooterView(listViewMoreView);
						} else {
							if (notificationListView
									.getFooterViewsCount() == 0) {
								notificationListView
										.addFooterView(listViewMoreView);
							}
						}

						if (adapter == null) {
							notificationList = resultModelList;
							setListViewAdapter();
						} else {
							// The page is appended to the list the adapter already holds, so the
							// rows already shown keep their positions.
							notificationList.addAll(resultModelList);
							adapter.setItemList(notificationList);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * @description 어댑터 설정
	 */
	private void setListViewAdapter() {
		// When the fragment is detached, no adapter is built and adapter stays null.
		if (this.isAdded()) {
			adapter = new NotificationAdapter(this.getActivity(),
					this.notificationList);
			notificationListView.setAdapter(adapter);
			// A cache color hint of 0 makes it transparent, so the row backgrounds show while
			// scrolling.
			notificationListView.setCacheColorHint(0);
			notificationListView.setDivider(this.getResources().getDrawable(
					R.drawable.bg_list_line));
			notificationListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			notificationListView.setOnItemClickListener(this);
		}
	}

	/**
	 * @description 메시지 확인 유무 처리
	 * 
	 * @param
	 *        notifyId: 메시지 고유번호
	 * @param
	 *        position: 리스트 내 메시지 위치
	 */
	private void updateNotificationStatOperation(String notifyId,
			final int position) {
		// position is captured so the success callback can mark the same row as read.
		NotificationClient.updateNotificationStatOperation(
				notifyId,
				this.getActivity(),
				new CommonClientResponseHandler() {
					@Override
					public void onSuccess() {
						super.onSuccess();

						// The adapter paints unread rows grey and read rows white, so this refresh
						// changes the row's background.
						notificationList.get(position).setRead(true);
						adapter.notifyDataSetChanged();
						
						// After a successful update, the host is asked to refresh its unread
						// count.
						getNotificationCount();
					}
				});
	}
	
	/**
	 * @description 메인액티비티에서 메시지 카운트 값 요청
	 */
	private void getNotificationCount() {
		// Only a SwingMainActivity host keeps a notification count; any other host is skipped.
		if(getActivity() instanceof SwingMainActivity) {
			((SwingMainActivity) getActivity()).getNotificationCount();
		}
	}

}
