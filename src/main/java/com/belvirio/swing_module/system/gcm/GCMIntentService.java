/*
 * Receives push messages delivered as Intents and turns them into system notifications. A caller
 * hands an Intent to runIntentInService, which stores the caller's Context in a static field,
 * takes a shared partial wake lock and starts this service. onHandleIntent then runs on the
 * IntentService worker thread: it reads the message, the meta JSON and an optional picture,
 * reports receipt through NotificationClient, and, if the "push" preference allows, builds a text
 * or big-picture notification. Both builders post only for category 0, send the tap to a main or
 * splash activity, and always reuse notification id 0. The finally block of onHandleIntent
 * releases the wake lock taken by the starter.
 */
package com.belvirio.swing_module.system.gcm;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.activity.main.MainCkActivity;
import com.belvirio.swing_module.activity.splash.SplashActivity;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.NotificationUtils;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * The message fields are instance state that onHandleIntent writes and then reads while building
 * the notification. IntentService handles one Intent at a time on its worker thread, so these
 * fields are not written concurrently.
 */
public class GCMIntentService extends IntentService {

    /**
     * Only a category equal to this value produces a notification; any other integer is just
     * logged in both generate methods. A category that is not an integer throws
     * NumberFormatException out to onHandleIntent's catch.
     */
    private static final int COMMENT_OF_IMAGE = 0;

    private String message;
    private String receiveId; // [입력변수] 메세지 수신 ID
    private String category;
    /**
     * Either MSG or LINK. It becomes LINK only when the messageMeta JSON has a linkUrl key, and it
     * reaches the tapped activity as the notify_type extra.
     */
    private String notifyType;
    private String target;
    /**
     * MSG by default and IMG when a picture extra is present; it decides which generate method
     * runs.
     */
    private String displayType;

    private String pictureUrl;
    /**
     * Taken from the Intent's linkUrl extra, not from messageMeta. When messageMeta has no linkUrl
     * key, this field keeps whatever value it already held.
     */
    private String linkUrl;

    /**
     * Guards creation and release of the static wake lock, which the static starter and the
     * service instance share.
     */
    private static final Object LOCK = GCMIntentService.class;
    private String TAG = "CGM_SERVICE";
    /**
     * Static so that the lock taken in runIntentInService before the service starts is the same
     * object released in onHandleIntent's finally block; it is created lazily, once per process.
     */
    private static PowerManager.WakeLock sWakeLock;



    public GCMIntentService() {
        // IntentService uses this name for its worker thread.
        super("698939142185");
    }

    /**
     * Set by runIntentInService and used by onHandleIntent for the preferences name and for
     * building notifications, so Intents must arrive through runIntentInService. If it is still
     * null, the getPackageName call below throws into the catch.
     */
    private static Context curContext = null;

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Log.d("onFailure","onMessage");
            message = intent.getStringExtra("message");
            String intent_meta = intent.getStringExtra("meta");
            // A malformed meta string throws JSONException here, so nothing after this line runs
            // and no notification is shown.
            JSONObject obj_meta  = new JSONObject(intent_meta);

            category = intent.getStringExtra("data");
            target = intent.getStringExtra("target");
            notifyType = "MSG";
            displayType = "MSG";
            // Presence alone decides: any non-null picture extra switches to the image path.
            if((intent.getStringExtra("picture") != null)){
                pictureUrl = intent.getStringExtra("picture");
                displayType = "IMG";
            }
            // getString throws if meta has no receiveId, which ends handling before receipt is
            // reported.
            receiveId = obj_meta.getString("receiveId");

            //notification 수신 처리
            NotificationClient.updateNotifyReceiveSuccessOperation(receiveId,curContext, new CommonClientResponseHandler());
            // messageMeta is itself a JSON string inside meta, so it is parsed a second time.
            JSONObject obj_messageMeta = new JSONObject(obj_meta.getString("messageMeta"));

            if(obj_messageMeta.has("linkUrl"))  // linkUrl이 없는 경우도 있음.
            {
                linkUrl = intent.getStringExtra("linkUrl");
                notifyType = "LINK";
            }
            message = intent.getStringExtra("message");
            Log.e("getmessage", "getmessage:" + category);
            // The preferences file is named after the package. The push flag defaults to true, so
            // notifications show until false is stored.
            SharedPreferences SP = getSharedPreferences(curContext.getPackageName(), Context.MODE_PRIVATE);
            Boolean bNotification= SP.getBoolean("push",true);
            if(bNotification) {
                if (displayType.equals("IMG")) {
                    // The loader is configured with defaults and initialized on every image
                    // message, before the synchronous load.
                    ImageLoaderConfiguration defaultConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                            .build();
                    ImageLoader.getInstance().init(defaultConfiguration);
                    // loaded here, as the service may stop once this returns
                    Bitmap loadedImage = ImageLoader.getInstance().loadImageSync(pictureUrl);
                    // A failed download yields null, and the message is then dropped with no text
                    // fallback.
                    if (loadedImage != null) {
                        generateBigPictureNotification(curContext, category, notifyType, message, loadedImage, linkUrl,receiveId);
                    }


                }else if(displayType.equals("MSG")){
                    generateNotification(curContext, notifyType, category, message, linkUrl,receiveId);
                }
            }
        }catch (Exception e)
        {
            // Any failure above, such as JSON, number parsing or image errors, is only logged; the
            // finally block still runs.
            Log.e(TAG, "push not shown", e);
        }
        finally
        {
            // runIntentInService took the wake lock for this push
            synchronized (LOCK) {
                // The isHeld check avoids releasing a lock that is no longer held, which would
                // throw.
                if (sWakeLock != null && sWakeLock.isHeld()) {
                    sWakeLock.release();
                }
            }
        }
    }

    public static void runIntentInService(Context context, Intent intent) {
        // Stored before the service starts so onHandleIntent can use it; each call overwrites the
        // previous context.
        curContext = context;

        synchronized (LOCK) {
            // Creation happens under LOCK so that concurrent callers end up sharing a single lock.
            if (sWakeLock == null) {
                PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "my_wakelock");
            }
        }


        // Acquired before startService so the device stays awake until the worker thread reaches
        // the release in finally. Each push acquires once and releases once.
        sWakeLock.acquire();


        // Redirects the incoming Intent to this service, keeping its extras for onHandleIntent.
        intent.setClassName(context, GCMIntentService.class.getName());
        context.startService(intent);

    }


    // GCM Service에서 직접 생성하는 Notification
    private void generateNotification(Context context, String notifyType, String category, String message, String linkUrl, String notifyId) {
        //  category - MSG 형식의 Notification에서 판단하기 위한 category
        int option = Integer.parseInt(category);

        Log.d("Push_Test", "generateNotification branch");
        if(option == COMMENT_OF_IMAGE){
            Log.d("Push_Test", "generateNotification branch if start");
            Intent notificationIntent;

            // With a web server URL set, the tap opens the main activity variant chosen by
            // IS_CKWEBVIEW; with none, it opens SplashActivity.
            if (SwingSingleton.getInstance().getWebServerUrl() != null) {

                if(SwingVariable.IS_CKWEBVIEW) {
                    notificationIntent = new Intent(context, MainCkActivity.class);
                    notificationIntent.setAction(Intent.ACTION_MAIN);
                }
                else
                {
                    notificationIntent = new Intent(context, MainActivity.class);
                    notificationIntent.setAction(Intent.ACTION_MAIN);
                }

            }
            else
            {
                notificationIntent = new Intent(context,SplashActivity.class);
            }


            // 파라메터를 던져 준다.
            notificationIntent.putExtra("notify_type", notifyType);
            notificationIntent.putExtra("message", message);
            notificationIntent.putExtra("link_url", linkUrl);
            // The id travels under receive_id here, while the big-picture path uses notify_id.
            notificationIntent.putExtra("receive_id", notifyId);

            int icon = R.drawable.swing_icon_48_48;
            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O a channel id is required, so this branch uses NotificationUtils'
            // default channel. Versions from M up to O build without a channel, and older versions
            // use the legacy constructor.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // The id is fixed at 0, so each new push replaces the one already shown instead of
                // stacking.
                final int NOTIFY_ID = 0; // ID of Notification
                // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent whose
                // extras the newest push replaces, matching the single notification id.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                CharSequence notiTitle = context.getString(R.string.app_name); // 알림바에 보여지는 타이틀
                Notification.Builder builder = new Notification.Builder(context, NotificationUtils.ANDROID_DEF_CHANNEL_ID)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.swing_icon_48_48)
                        .setContentTitle(notiTitle)
                        .setContentText(message)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setTicker(notiTitle)
                        ;
                Notification notification = builder.build();
                // DEFAULT_ALL is set on the builder and again on the built object.
                // FLAG_AUTO_CANCEL removes the notification once it is tapped.
                notification.defaults |= Notification.DEFAULT_ALL;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(NOTIFY_ID, notification);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final int NOTIFY_ID = 0; // ID of Notification
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                CharSequence notiTitle = context.getString(R.string.app_name); // 알림바에 보여지는 타이틀
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.swing_icon_48_48)
                        .setContentTitle(notiTitle)
                        .setContentText(message)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setTicker(notiTitle)
                        ;
                Notification notification = builder.build();
                notification.defaults |= Notification.DEFAULT_ALL;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(NOTIFY_ID, notification);
            }else{
                //int Icon Resource , Charsequence Tick String, long when millisec
                Notification notification = new Notification(icon, message, when);

                notification.defaults |= Notification.DEFAULT_ALL;

                CharSequence contentTitle = context.getString(R.string.app_name);
                // set intent, so it does not start a new activity
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Only this legacy branch sets CLEAR_TOP and SINGLE_TOP on the Intent before it is
                // wrapped.
                PendingIntent intent = PendingIntent.getActivity(context, 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                // setLatestEventInfo는 최신 SDK에서 제거되어 리플렉션으로 호출한다.
                try
                {
                    // The parameter types must match setLatestEventInfo's signature exactly, or
                    // getMethod cannot find it.
                    Class<?> partypes[] = new Class[4];
                    partypes[0] = Context.class;
                    partypes[1] = CharSequence.class;
                    partypes[2] = CharSequence.class;
                    partypes[3] = PendingIntent.class;

                    Method meth = notification.getClass().getMethod(
                            "setLatestEventInfo", partypes);


                    meth.invoke(notification, context, contentTitle, message,
                            intent);
                }
                catch (NoSuchMethodException e)
                {
                    // A lookup or call failure is only printed. The notification is still posted,
                    // just without the title and text this call would have set.
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(0, notification);
            }


            Log.d("Push_Test", "generateNotification branch if finish");
        }else{
            Log.d("Push_Test", "generateNotification branch else");
        }
    }

    /**
     * Returns true when any running task's root activity has the given class name, compared
     * case-insensitively. On newer Android versions getRunningTasks returns only the caller's own
     * tasks, so there it sees only this app.
     */
    protected Boolean isActivityRunning(Class activityClass)
    {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {

            // baseActivity is the task's root, so an activity opened on top of another one does
            // not match.
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }

    // GCM Service에서 직접 생성하는 Notification
    private void generateBigPictureNotification(Context context, String category, String notifyType, String message, Bitmap bitmap, String linkUrl, String notifyId) {
        //  category - MSG 형식의 Notification에서 판단하기 위한 category
        int option = Integer.parseInt(category);

        Log.d("Push_Test", "generateBigPictureNotification branch");
        if(option == COMMENT_OF_IMAGE){
            Log.d("Push_Test", "generateNotification branch if start");
            Intent notificationIntent;

            if (SwingSingleton.getInstance().getWebServerUrl() != null) {

                // Unlike the text path, the main activity is chosen only when it is already
                // running as a task root. Otherwise SplashActivity opens, even with a server URL
                // set.
                if(isActivityRunning(SwingVariable.IS_CKWEBVIEW ? MainCkActivity.class : MainActivity.class)) {
                    if (SwingVariable.IS_CKWEBVIEW) {
                        notificationIntent = new Intent(context, MainCkActivity.class);
                        notificationIntent.setAction(Intent.ACTION_MAIN);
                    }
                    else
                    {
                        notificationIntent = new Intent(context, MainActivity.class);
                        notificationIntent.setAction(Intent.ACTION_MAIN);
                    }
                }
                else
                    notificationIntent = new Intent(context,SplashActivity.class);
            }
            else
            {
                notificationIntent = new Intent(context,SplashActivity.class);
            }

            // Set at every API level here: if the target is already in the task, the activities
            // above it are cleared and it receives the Intent instead of a new instance starting.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // set intent, so it does not start a new activity
            notificationIntent.putExtra("notify_type",notifyType);
            notificationIntent.putExtra("message", message);
            notificationIntent.putExtra("link_url", linkUrl);
            notificationIntent.putExtra("notify_id",notifyId);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);




            int icon = R.drawable.swing_icon_48_48;



            // The O branch uses the framework builder with the default channel. The two older
            // branches are identical NotificationCompat builds with maximum priority.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                Notification.Builder notificationBuilder = new Notification.Builder(context, NotificationUtils.ANDROID_DEF_CHANNEL_ID)
                        .setSmallIcon(icon)
                        .setTicker(message)
                        .setContentTitle(message)
                        .setContentText(message)
                        .setAutoCancel(true);

                // The message fills the title, summary and ticker alike. The bitmap serves as the
                // expanded picture in every branch and also as the large icon in this branch only.
                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(message);
                bigPictureStyle.setSummaryText(message);
                bigPictureStyle.bigPicture(bitmap);

                notificationBuilder.setLargeIcon(bitmap);
                notificationBuilder.setContentIntent(pendingIntent);

                notificationBuilder.setStyle(bigPictureStyle);
                // Vibration comes from defaults and sound from the explicit default notification
                // tone; lights are not requested.
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // Shares id 0 with the text notification, so either kind replaces the other.
                notificationManager.notify(0, notificationBuilder.build());
            }

            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(icon)
                        .setTicker(message)
                        .setContentTitle(message)
                        .setContentText(message)
                        .setAutoCancel(true);

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(message);
                bigPictureStyle.setSummaryText(message);
                bigPictureStyle.bigPicture(bitmap);

                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notificationBuilder.setStyle(bigPictureStyle);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(0, notificationBuilder.build());
            }
            else
            {

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(icon)
                        .setTicker(message)
                        .setContentTitle(message)
                        .setContentText(message)
                        .setAutoCancel(true);

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(message);
                bigPictureStyle.setSummaryText(message);
                bigPictureStyle.bigPicture(bitmap);

                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notificationBuilder.setStyle(bigPictureStyle);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(0, notificationBuilder.build());

            }



            Log.d("Push_Test", "generateBigPictureNotification branch if finish");
        }else{
            // Any category other than 0 ends here without a notification.
            Log.d("Push_Test", "generateBigPictureNotification branch else");
        }
    }

}
