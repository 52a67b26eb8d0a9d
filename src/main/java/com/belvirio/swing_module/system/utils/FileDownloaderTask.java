/*
 * Downloads one file into the public Downloads folder on a background thread and then asks another
 * app to open it. onPreExecute shows a progress dialog on the UI thread. doInBackground streams
 * the URL passed to execute into a file named after that URL's last path segment and returns 0 or
 * 1. onPostExecute closes the dialog and either launches a viewer through a FileProvider URI or
 * shows the error text. The file name and error message pass between the two phases through
 * fields.
 */
package com.belvirio.swing_module.system.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.control.dialog.SwingProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloaderTask extends AsyncTask<String, Void, Integer> {

	private Activity mActivity;
	private String mFileUrlStr;
	/**
	 * Set in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so the
	 * name is in place before it is used.
	 */
	private String mFileNameStr;
	private SwingProgressDialog mProgressDialog;
	private String TAG = "FILE_DOWNLOAD_TASK";
	/**
	 * Holds the exception message when doInBackground returns 1, for the toast in onPostExecute.
	 */
	private String mErrorStr;

	public FileDownloaderTask(Activity activity, String fileUrlStr) {
		mActivity = activity;
		mFileUrlStr = fileUrlStr;
	}

	@Override
	protected Integer doInBackground(String... urls) {
		try {
			final int BUFFER_SIZE = 4096;
			byte[] dataBuffer = new byte[BUFFER_SIZE];
			int nRead = 0;
			InputStream streamInput = null;
			FileOutputStream outputStream = null;
			BufferedInputStream bufferedStreamInput = null;
			URL urlReport = null;
			URLConnection urlConn;

			// http 관련
			String[] strURLParts = urls[0].split("/");
			if (strURLParts.length > 0) {
				mFileNameStr = strURLParts[strURLParts.length - 1];
			}

			urlReport = new URL(urls[0]);
			urlConn = urlReport.openConnection();
			streamInput = urlConn.getInputStream();

			bufferedStreamInput = new BufferedInputStream(streamInput);

			// 다운로드 받는 파일
			File file = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), mFileNameStr);

			outputStream = new FileOutputStream(file);

			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// nRead bytes filled this time.
			while ((nRead = bufferedStreamInput.read(dataBuffer)) > 0) {
				outputStream.write(dataBuffer, 0, nRead);
			}

			streamInput.close();
			outputStream.close();

		} catch (Exception e) {

			Log.e(TAG, String.valueOf(e.getMessage()));
			mErrorStr = e.getMessage();
			// 1 marks failure and 0 success; onPostExecute branches on these values.
			return 1;
		}

		return 0;

	}

	@Override
	protected void onPostExecute(Integer result) {
		// Progressdialog 종료
		if (mProgressDialog != null || mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		if (result == 0) {

			File file = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), mFileNameStr);
			// The authority must match a provider declared for this package, and the file must lie
			// in a path that provider exposes, or getUriForFile throws.
			Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);

			try {
				// The viewer type comes from the suffix of the URL given to the constructor; for
				// ".../report.xlsx" isExcel is true and the type becomes
				// "application/vnd.ms-excel".
				boolean isPDF = mFileUrlStr.endsWith(".pdf");
				boolean isExcel = mFileUrlStr.endsWith(".xls") || mFileUrlStr.endsWith(".xlsx");

				boolean isPowerPoint = mFileUrlStr.endsWith(".ppt") || mFileUrlStr.endsWith(".pptx");

				boolean isWord = mFileUrlStr.endsWith(".doc") || mFileUrlStr.endsWith(".docx");

				boolean isHwp = mFileUrlStr.endsWith(".hwp");
				boolean isTxt = mFileUrlStr.endsWith(".txt");
				boolean isAudio = mFileUrlStr.endsWith(".mp3");
				boolean isVideo = mFileUrlStr.endsWith(".avi") || mFileUrlStr.endsWith(".mp4");

				// A URL matching none of the suffixes below keeps this PDF type.
				String dataAndTypeStr = "application/pdf";

				if (isPDF) {
					dataAndTypeStr = "application/pdf";
				}

				if (isExcel) {
					dataAndTypeStr = "application/vnd.ms-excel";
				}

				if (isPowerPoint) {
					dataAndTypeStr = "application/vnd.ms-powerpoint";
				}

				if (isWord) {
					dataAndTypeStr = "application/msword";
				}

				if (isHwp) {
					dataAndTypeStr = "application/haansofthwp";
				}

				if (isTxt) {
					dataAndTypeStr = "text/*";
				}
				
				if (isAudio) {
					dataAndTypeStr = "audio/*";
				}

				if (isVideo) {
					dataAndTypeStr = "video/*";
				}

				Intent intentUrl = new Intent(Intent.ACTION_VIEW);
				intentUrl.setDataAndType(uri, dataAndTypeStr);
				intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Gives the launched app read access to the content URI, which it could not open
				// otherwise.
				intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				mActivity.startActivity(intentUrl);

			} catch (ActivityNotFoundException anfe) {
				// Raised when no installed app handles this type.
				Toast.makeText(
						mActivity,
						mActivity.getString(R.string.noconnectapp),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(mActivity, mErrorStr, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		// Progressdialog start
		if (mProgressDialog == null) {
			mProgressDialog = new SwingProgressDialog(mActivity);
			mProgressDialog.show();
		}
	}

}
