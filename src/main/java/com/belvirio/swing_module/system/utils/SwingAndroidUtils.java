/*
 * Static helpers for permission checks, simple alert dialogs and file downloads through the system
 * DownloadManager. The dialog helpers share one static slot: a show call does nothing while a
 * dialog is held. The slot is cleared when a button is pressed, when dismissSwingDialog closes a
 * showing dialog, or when building the dialog throws. downloadUrl either enqueues the URL directly
 * or passes it to redirectDownloadUrl, which resolves the final address on a new thread first.
 */
package com.belvirio.swing_module.system.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.control.dialog.SwingDialog;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SwingAndroidUtils {
    
    /**
     * One dialog at a time across all show methods; non-null means a dialog is held and new show
     * requests are ignored.
     */
    private static SwingDialog dialog;

    /**
     * Returns true when every given permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or array, or an empty array, skips the loop and yields true; with two
        // permissions, the first one not granted returns false at once.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same as the one-button dialog below, except that pressing confirm also finishes the context
     * when it is an Activity.
     */
    public static void showFinishSwingDialog(String message, Context context) {
        try {
            if (dialog == null) {
                dialog = new SwingDialog(context);
                dialog.setContentText(message);
                dialog.setConfirmButtonText(context.getResources().getString(R.string.confirm));
                dialog.setConfirmButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot is cleared inside the listener so a later show call can create
                        // a new dialog.
                        dialog.dismiss();
                        dialog = null;
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }

                });
                dialog.show();
            }
        } catch (Exception ee) {
            // Clearing the slot after a failed build keeps it from blocking later show calls.
            dialog = null;
        }
    }

    public static void showSwingDialog(String message, Context context) {
        try {
            if (dialog == null) {
                dialog = new SwingDialog(context);
                dialog.setContentText(message);
                dialog.setConfirmButtonText(context.getResources().getString(R.string.confirm));
                dialog.setConfirmButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }

                });
                dialog.show();
            }
        } catch (Exception ee) {
            dialog = null;
        }
    }

    /**
     * Two-button form: confirm reports onSuccess and cancel reports onFailure with "error" to the
     * handler.
     */
    public static void showSwingDialog(String message, String confirmMessage, String cancelMessage, Context context, CommonClientResponseHandler callbackHandler) {
        try {
            if (dialog == null) {
                dialog = new SwingDialog(context);
                dialog.setContentText(message);
                dialog.setConfirmButtonText(confirmMessage);
                dialog.setConfirmButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The slot is freed before the callback runs, so the handler can open
                        // another dialog from inside onSuccess.
                        dialog = null;
                        callbackHandler.onSuccess();
                    }

                });
                dialog.setCancelButtonText(cancelMessage);
                dialog.setCancelButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                        callbackHandler.onFailure("error");
                    }

                });
                dialog.show();
            }
        } catch (Exception ee) {
            dialog = null;
        }
    }

    /**
     * Only a held dialog that is showing is dismissed and released; exceptions from dismiss are
     * ignored.
     */
    public static void dismissSwingDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ee) {

        }
    }

    /**
     * With redirect false the URL is enqueued as given; the MIME type is always the Android
     * package type, and the file goes to the public Downloads folder under fileName with a visible
     * notification.
     */
    public static void downloadUrl(boolean redirect, String url, String fileName, Context context) {
        if (redirect) {
            redirectDownloadUrl(url, fileName, context);
        } else {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request downloadRequest = new DownloadManager.Request(downloadUri);
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            downloadRequest.setMimeType("application/vnd.android.package-archive");
            downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(downloadRequest);
        }
    }

    public static void redirectDownloadUrl(String url, String fileName, Context context) {

        // Connecting happens on a separate thread because Android rejects network calls on the
        // main thread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Any exception in this block ends the thread without enqueuing anything.
                try {
                    // Resolve the final URL after redirects, then hand it to the download manager
                    URLConnection con = new URL(url).openConnection();
                    System.out.println("orignal url: " + con.getURL());
                    con.connect();
                    System.out.println("connected url: " + con.getURL());
                    InputStream is = null;

                    // Reading the response lets an HTTP connection follow redirects, so getURL
                    // afterward gives the final address; if this fails, the failure is printed and
                    // the URL held at that point is still used.
                    try {
                        is = con.getInputStream();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    System.out.println("redirected url: " + con.getURL());
                    if (is != null) {
                        // The stream is needed only to resolve the address, so it is closed
                        // without reading.
                        is.close();
                    }
                    Uri downloadUri = Uri.parse(con.getURL().toString());
                    DownloadManager.Request downloadRequest = new DownloadManager.Request(downloadUri);
                    downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadRequest.setMimeType("application/vnd.android.package-archive");
                    downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(downloadRequest);

                } catch (Exception e) {

                }

            }

        });
        thread.start();
    }


}
