/*
 * Connects a WebView's new-window and file-upload requests to the activity and its
 * SwingWebViewControl. A new window is the control's sub web view, handed back through the
 * WebViewTransport. An upload request stores the page's callback. If any storage or camera
 * permission is missing, it waits in the static permissionCallBackInterface for the permission
 * result. Then it starts one chooser offering files, a photo and a video. The stored callbacks
 * stay reachable through the getters and setters.
 */
package com.belvirio.swing.ui.control.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

public class SwingWebChromeClient extends WebChromeClient {

	/**
	 * The legacy chooser uses code 1, while the other path uses 2 for both its permission request
	 * and its chooser. The codes tell the two callback types apart.
	 */
	private static final int FILECHOOSER_NORMAL_REQ_CODE = 1;
	private static final int FILECHOOSER_LOLLIPOP_REQ_CODE = 2;
	private static final String[] FILECHOOSER_PERMISSIONS = {
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.CAMERA
	};

	// Called by the activity with the result of a permission request
	public static PermissionCallBackInterface permissionCallBackInterface;

	private Activity mActivity;
	private SwingWebViewControl mWebViewControl;
	/**
	 * One pending callback per chooser path; answering with null reports the request as cancelled.
	 */
	private ValueCallback<Uri> filePathCallbackNormal;
	private ValueCallback<Uri[]> filePathCallbackLollipop;

	public SwingWebChromeClient(Activity activity, SwingWebViewControl webViewControl) {
		mActivity = activity;
		mWebViewControl = webViewControl;
	}

	public ValueCallback<Uri> getFilePathCallbackNormal() {
		return filePathCallbackNormal;
	}

	public void setFilePathCallbackNormal(ValueCallback<Uri> filePathCallbackNormal) {
		this.filePathCallbackNormal = filePathCallbackNormal;
	}

	public ValueCallback<Uri[]> getFilePathCallbackLollipop() {
		return filePathCallbackLollipop;
	}

	public void setFilePathCallbackLollipop(ValueCallback<Uri[]> filePathCallbackLollipop) {
		this.filePathCallbackLollipop = filePathCallbackLollipop;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// The transport in resultMsg.obj carries the new view back once the message is sent;
		// returning true reports that a window was made.
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(mWebViewControl.createSubWebView());
		resultMsg.sendToTarget();
		return true;
	}

	@Override
	public void onCloseWindow(WebView window) {
		mWebViewControl.closeSubWebView();
	}

	// Legacy file chooser
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// Every MIME type is offered, whatever acceptType or capture ask for.
		filePathCallbackNormal = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_NORMAL_REQ_CODE);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// Answering the earlier, still-open callback with null closes it before this request
		// replaces it.
		if (filePathCallbackLollipop != null) {
			filePathCallbackLollipop.onReceiveValue(null);
		}
		filePathCallbackLollipop = filePathCallback;

		for (String permission : FILECHOOSER_PERMISSIONS) {
			if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
				// One-shot hook: it clears itself first so a later permission result won't open a
				// second chooser, then opens this one whatever grantResults say.
				permissionCallBackInterface = new PermissionCallBackInterface() {
					@Override
					public void doResult(int requestCode, String[] permissions, int[] grantResults) {
						permissionCallBackInterface = null;
						openFileChooser();
					}
				};
				ActivityCompat.requestPermissions(mActivity, FILECHOOSER_PERMISSIONS, FILECHOOSER_LOLLIPOP_REQ_CODE);
				return true;
			}
		}
		openFileChooser();
		return true;
	}

	// Gallery, camera capture and video capture, with request code 2
	private void openFileChooser() {
		// getUriForFile needs a provider with authority package name plus ".provider" whose paths
		// cover the external files folder, or it throws.
		File imageFile = new File(mActivity.getExternalFilesDir(null), "capture_" + System.currentTimeMillis() + ".jpg");
		// The uri is kept on the control because the camera writes the photo there rather than
		// into the result intent.
		mWebViewControl.setCameraImageUri(FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", imageFile));
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mWebViewControl.getCameraImageUri());
		Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

		Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
		galleryIntent.setType("*/*");

		Intent chooserIntent = Intent.createChooser(galleryIntent, "File Chooser");
		// Camera and video capture appear in the same chooser, ahead of the file pickers.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent, videoIntent});
		mActivity.startActivityForResult(chooserIntent, FILECHOOSER_LOLLIPOP_REQ_CODE);
	}

	public interface PermissionCallBackInterface {
		void doResult(int requestCode, String[] permissions, int[] grantResults);
	}
}
