/*
 * Routes a url to Android by its scheme. tel opens the dialer and mailto opens a mail chooser. An
 * http(s) url ending in a known document or media extension starts a file download. An intent: url
 * becomes a parsed and restricted intent, and any other scheme gets a plain VIEW intent. Each path
 * returns a SwingCallHandlerResult whose type is "WEB". Its flag is true when the url was handed
 * to an activity or a download, even if that launch failed and was swallowed. It is false for
 * other http(s) urls, for about:blank, and for intent urls that no app handles.
 */
package com.belvirio.swing_module.system.control.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.belvirio.swing_module.system.utils.FileDownloaderTask;

import java.net.URLDecoder;

public class SwingCallHandler {

    public static final String INTENT_PROTOCOL_START = "intent:";
    public static final String INTENT_PROTOCOL_INTENT = "#Intent;";
    public static final String INTENT_PROTOCOL_END = ";end;";
    /**
     * Prefix for a Play Store details page; the package name is appended to it.
     */
    public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";

    private Activity mActivity;

    private static final String TAG = "SwingCallHandler";

    // 넘어온 url을 읽어서 OS App을 실행하는 함수
    public static SwingCallHandlerResult CallActivityFromURI(String url, Context _context) {
        Log.v(TAG, "link_url : "+url);
        String urlHead = url.substring(0, url.indexOf(":"));

        if (url.startsWith("tel:")) {
            Intent telIntent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            telIntent.setAction(Intent.ACTION_DIAL);
            Uri uriTel = Uri.parse(url);
            telIntent.setData(uriTel);
            _context.startActivity(telIntent);

            SwingCallHandlerResult result = new SwingCallHandlerResult();
            result.setResult(true);
            result.setType("WEB");

            return result;
        } else if (url.startsWith("mailto:")) {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.substring(7)});
            _context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            SwingCallHandlerResult result = new SwingCallHandlerResult();
            result.setResult(true);
            result.setType("WEB");

            return result;
        } else if (url.startsWith("facebook:") || url.startsWith("twitter:")) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                _context.startActivity(i);
            } catch (Exception e) {

            }

            SwingCallHandlerResult result = new SwingCallHandlerResult();
            result.setResult(true);
            result.setType("WEB");

            return result;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            boolean isPDF = url.endsWith(".pdf");
            boolean isExcel = url.endsWith(".xls") || url.endsWith(".xlsx");
            boolean isPowerPoint = url.endsWith(".ppt") || url.endsWith(".pptx");
            boolean isWord = url.endsWith(".doc") || url.endsWith(".docx");
            boolean isHwp = url.endsWith(".hwp");
            boolean isTxt = url.endsWith(".txt");
            boolean isAudio = url.endsWith(".mp3");
            boolean isVideo = url.endsWith(".avi") || url.endsWith(".mp4");
            // The download task needs an Activity, so with any other Context a file url falls
            // through to the false result.
            if ((isPDF || isExcel || isPowerPoint || isWord || isHwp || isTxt || isAudio || isVideo) && _context instanceof Activity) {
                new FileDownloaderTask((Activity)_context, url).execute(url);

                SwingCallHandlerResult result = new SwingCallHandlerResult();
                result.setResult(true);
                result.setType("WEB");

                return result;
            }

            SwingCallHandlerResult result = new SwingCallHandlerResult();
            result.setResult(false);
            result.setType("WEB");

            return result;
        } else if (url.contains("about:blank")) {
            SwingCallHandlerResult result = new SwingCallHandlerResult();
            result.setResult(false);
            result.setType("WEB");

            return result;
        }
        else if( url.startsWith(INTENT_PROTOCOL_START)) {

            String[] variables = url.split(";");
            String packageName = null;

            URLDecoder.decode(url);

            try {
                try {
                    // parseUri throws for a malformed url; that lands in the outer catch, which
                    // still returns true.
                    Intent intent = Intent.parseUri(url, 0);
                    // Adding BROWSABLE, clearing the component and selector, and masking off the
                    // URI read and write grant flags limit the launch to activities that accept
                    // browsable intents, whichever component the url names.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

                    _context.startActivity(intent);

                } catch (ActivityNotFoundException e) {

                    for (int index = 0; index < variables.length; index++) {
                        if (variables[index].indexOf("package=") >= 0) {
                            packageName = variables[index].replace("package=", "");
                        }
                    }
                    if (packageName != null) {
                        String tempUrl = GOOGLE_PLAY_STORE_PREFIX + packageName;
                        _context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl)));
                    }
                    SwingCallHandlerResult result = new SwingCallHandlerResult();
                    result.setResult(false);
                    result.setType("WEB");

                    // This returns false even when the store page was opened; if that launch
                    // throws, the outer catch takes it and true is returned instead.
                    return result;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            SwingCallHandlerResult result = new SwingCallHandlerResult();
            result.setResult(true);
            result.setType("WEB");

            return result;
        } else if (url.startsWith(urlHead + ":")) {
            try{
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                _context.startActivity(i);
            } catch (Exception extra) {
                extra.printStackTrace();
            }

            SwingCallHandlerResult result = new SwingCallHandlerResult();
            result.setResult(true);
            result.setType("WEB");

            return result;
        }

        SwingCallHandlerResult result = new SwingCallHandlerResult();
        result.setResult(false);
        result.setType("WEB");

        return result;
    }
}
