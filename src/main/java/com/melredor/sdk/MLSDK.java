/*
 * Singleton bridge between a host game and the SDK: the Application hooks onAppAttachBaseContext
 * and onAppCreate open the "AccountVists" and "AccountMsg" preferences, load SDK params and
 * manifest metadata, and build reflective application listeners, then init(Activity) either asks
 * for phone-state permission or starts the plugin facades and a background init task. Server
 * replies come back through postInit, http_Ping, http_Notice, dealTTData and dealPayGdtResult,
 * which persist flags in visitPrefs and pass events to MelreDorListener objects or to the
 * main-thread handler. Activity lifecycle calls are forwarded to every registered
 * MLActivityCallback. State such as visitPrefs, sdkParams, userExtraData, uToken and pingTimer is
 * shared across these paths, so onAppAttachBaseContext has to run before onAppCreate, init and any
 * method that reads visitPrefs without a null check.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.manling.account.HwNoticeActivity;
import com.manling.utils.CustomDialog;
import com.melredor.CustomerServiceActivity;
import com.melredor.MelreDorPay;
import com.melredor.NetMessageActivity;
import com.melredor.RealNameActivity;
import com.melredor.download.MLUpdatePackage;
import com.melredor.menusdk.KFActivity;
import com.melredor.menusdk.MLMUSDK;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.manling.OrderFind;
import com.melredor.sdk.permission.PermissionManager;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.plugin.MLDataReport;
import com.melredor.sdk.plugin.UMLDownload;
import com.melredor.sdk.plugin.UMLPush;
import com.melredor.sdk.plugin.UMLShare;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.EmulatorUtils;
import com.melredor.sdk.utils.PhoneIUtils;
import com.melredor.sdk.utils.ResourceHelper;
import com.melredor.sdk.utils.StringUtils;
import com.melredor.sdk.verify.MelreDorToken;
import com.qq.gdt.action.GDTAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is created on demand by getInstance; the constructor is protected, so other
 * code reaches the SDK through that accessor and all state below is process-wide.
 */
public class MLSDK {

    static {
        // Runs once when the class is first initialized; if the native library cannot be found the
        // class fails to load and no member can be used.
        System.loadLibrary("MLFunc");
    }

    /**
     * Reads HB_APPID from sdkParams, giving 0 when params are missing, the key is absent, or
     * getInt throws.
     */
    public int getHBAppID()
    {
        if(this.sdkParams != null && this.sdkParams.contains("HB_APPID")){
            try {
                return this.sdkParams.getInt("HB_APPID");
            }catch (Exception e){
                return 0;
            }
        }
        return 0;
    }

    /**
     * True only for a non-zero HB_APPID above 168: 0 gives false, 168 gives false, 169 gives true;
     * onDestroy uses this to decide whether to remove the floating view.
     */
    public boolean isShowFloat(){
        int playerNum = getHBAppID();
        if (playerNum != 0){
            if(playerNum <= 168){
                return false;
            }else{
                return true;
            }
        }else{
            return false;
        }
    }

    public Bundle getMetaData() {
        return this.metaData;
    }

    /**
     * Resolves the application label through its resource id; a label given as plain text has
     * labelRes 0, which makes getString throw and lands in the catch, so the result is then null.
     */
    private static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns true when at least timeout (3000 ms) has passed since the previous call, and records
     * the time on every call, so a rejected call also restarts the window: calls at 10000 and
     * 11000 give true then false, and a third at 13500 is only 2500 ms after 11000, so it is false
     * as well.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();//当前系统时间
        boolean isAllow = (time - lastClickTime) >= timeout;
        lastClickTime = time;
        return isAllow;
    }
    /**
     * Builds the customer-service query string from the app label, fixed package and type values,
     * channel ids and current role data, stores it under "hwkfdata" and returns it;
     * buildQueryString also appends accessToken.
     */
    public String saveKFData()
    {
        Map<String, String> queryData = new HashMap<String, String>();
        String gameName = getAppName(getContext());
        queryData.put("gameName", gameName);
        queryData.put("packageName","androidkf");
        queryData.put("gameType", "休闲");

        String channel = MLSDK.getInstance().getCurrChannel()+"";
        // The first five digits of the channel become gameId, e.g. channel 1234533 gives gameId
        // "12345" and channelId "1234533"; a channel of five or fewer digits adds neither key.
        if(channel != null && channel.length() > 5){
            queryData.put("gameId", channel.substring(0,5));
            queryData.put("channelId", MLSDK.getInstance().getCurrChannel()+"");
        }

        if (userExtraData != null && userExtraData.getMapUserExtraData() != null) {
            // Role fields are copied only when serverId is present, so a partly filled role map
            // contributes nothing.
            if(userExtraData.getMapUserExtraData().get("serverId") != null) {
                queryData.put("serverId", (String) userExtraData.getMapUserExtraData().get("serverId"));
                queryData.put("serverName", (String) userExtraData.getMapUserExtraData().get("serverName"));
                queryData.put("roleId", (String) userExtraData.getMapUserExtraData().get("roleId"));
                queryData.put("roleName", (String) userExtraData.getMapUserExtraData().get("roleName"));
                queryData.put("roleLevel", (String) userExtraData.getMapUserExtraData().get("roleLevel"));
            }
        }
        String hwkfdata = buildQueryString(queryData);
        // commit writes synchronously; visitPrefs has to have been opened by
        // onAppAttachBaseContext, setCache or getCache before this runs.
        visitPrefs.edit().putString("hwkfdata",hwkfdata).commit();

        return hwkfdata;
    }

    /**
     * Minimum gap in milliseconds between calls that isFastClick reports as allowed.
     */
    private final int timeout = 3000;

    //游戏上报时间
    long pingInterval = 3 * 60 * 1000;

    public static final int PAY_FINISH = 10110;
    public static String TAG = "MLSDK";
    /**
     * Offset between server time and requestStartTime, set by a successful postInit.
     */
    private long curTime = 0;

    /**
     * Added as the accessToken field of every string built by buildQueryString; null until
     * setAccessToken is called, which yields "accessToken=".
     */
    String accessToken = null;
    /**
     * Set from a successful token in onAuthTokenResult.
     */
    String sdkUserId = null;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MLSDK instance = null;

    private Activity activity;
    private Bundle metaData;
    private MLSDKParams sdkParams;

    /**
     * Recomputed by each submitTeaLog call from whether sdkParams carries a non-empty
     * TouTiao_gameName.
     */
    public static boolean isContainTouTiao = true;

    /**
     * Game listeners; setSDKListener rejects null and duplicates, and each dispatch method below
     * calls them in registration order.
     */
    protected List listeners = new ArrayList<>();
    /**
     * Filled by setActivityCallback; each lifecycle forwarder iterates it in registration order.
     */
    private List activityCallbacks;
    /**
     * Rebuilt from manifest metadata on every onAppAttachBaseContext and then driven by the onApp*
     * methods.
     */
    private List applicationListeners;

    /**
     * Both values come from the data object of a successful init response in postInit.
     */
    private String publicKey = null;
    private String extInfo = null;
    private String gameName;
    /**
     * TouTiao_appid from sdkParams, turned into the AppLog app id string in submitTeaLog.
     */
    private int appId;
    /**
     * Static TouTiao_channle value, set by submitTeaLog and passed to the AppLog InitConfig.
     */
    public static String channle;

    /**
     * Must be true for submitTeaLog to build and initialize AppLog.
     */
    public static boolean isPermission = true;

    /**
     * "AccountMsg" preferences, opened in onAppAttachBaseContext; postInit marks the notice flag
     * here.
     */
    private SharedPreferences msgPrefs;

    /**
     * Latest role data kept by submitExtraData for upgrade, enterGame and createRole events;
     * onDestroy and onLoginResult clear it.
     */
    MLUserExtraData userExtraData;
    MelreDorToken uToken = null;
    /**
     * When true, init skips the permission request and goes straight into the initialization
     * branch even if the base permission is still missing.
     */
    boolean permissionRequested;
    Dialog dialog;

    /**
     * Capacities of 1 and 2 are only initial sizes; both lists grow as callbacks and listeners are
     * added.
     */
    protected MLSDK() {
        activityCallbacks = new ArrayList(1);
        applicationListeners = new ArrayList(2);
    }

    /**
     * Creates a listener by reflection through its public no-argument constructor. Names starting
     * with "." get the "com.melredor.sdk" prefix, e.g. ".Foo" becomes "com.melredor.sdk.Foo". A
     * missing or non-instantiable class gives null.
     */
    private static MLApplicationListener loadApplicationListener(String className) {
        if(className == null || MLSDKTools.isNullOrEmpty(className))
            return null;

        if(className.startsWith(".")) {
            className = "com.melredor.sdk" + className;
        }

        MLApplicationListener listener = null;

        try {
            Class<?> listenerClass = Class.forName(className);
            listener = (MLApplicationListener)listenerClass.newInstance();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

        return listener;
    }

    /**
     * "AccountVists" preferences holding keys such as vists, showFloatView, hwkfdata, mDeductRate,
     * the mIs* report flags, deviceAdId, customDeviceId, serverId and roleId.
     */
    SharedPreferences visitPrefs;
    /**
     * Init count read in init (default 1) and written back as visits + 1 by postInit whenever a
     * response parses.
     */
    private int visits = 0;
    /**
     * Device id cached by getImei and sent as x-app-imei by getXFData.
     */
    String imei = null;
    /**
     * While null or empty, init starts an InitSdkTask thread and getImei takes its fallback
     * branches.
     */
    String adVertisingId = null;

    /**
     * Runs one of two paths: without the base permission and before any request it only asks for
     * READ_PHONE_STATE and returns; otherwise it performs the whole initialization below.
     */
    public void init(Activity act) {
        activity = act;

        Log.d(TAG,"sdk initing..........");

        // The permission result goes to PermissionRequestCallback; nothing else in this method
        // runs on this path.
        if(!PermissionManager.checkBasePermission(act) && !permissionRequested) {
            String[] perms = new String[]{"android.permission.READ_PHONE_STATE"};
            PermissionManager.askForPermission(getInstance().getContext(), perms, new PermissionRequestCallback(this));
        } else {
            // The id lookup thread is started on each init call while adVertisingId is still
            // empty.
            if (adVertisingId == null || adVertisingId.length() <= 0) {
                new Thread(new InitSdkTask(this)).start();
            }
            try{
                // True from API 24 upward; any exception from initMsaId is swallowed so init
                // continues.
                if(isAndroidM()){
                    PhoneIUtils.initMsaId(act);
                }
            }catch (Exception err){

            }
            // The update helper posts its results to the same handler used by sendHandlerMessage.
            updatePackage = new MLUpdatePackage(act, handler);

            //获取上报次数
            visits = visitPrefs.getInt("vists", 1);

            // Plugin info is loaded before the plugin singletons are initialized further down.
            MLPluginFactory.getInstance().loadPluginInfo(act);

            try {
                Log.d(TAG,"sdk initinged..........");
                // If executeOnExecutor throws, a fresh InitAsyncTask is created for the retry,
                // because an AsyncTask instance can be executed only once.
                new InitAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);

            } catch (Exception e) {
                Log.e(TAG, "init fail:" + e.getMessage());
                new InitAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
            }

            // Each plugin facade is initialized in this fixed order after the init task has been
            // queued.
            UMLPush.getInstance().init();
            UMLUser.getInstance().init();
            MelreDorPay.getInstance().init();
            UMLShare.getInstance().init();
            MLAnalytics.getInstance().init();
            UMLDownload.getInstance().init();
            MLDataReport.getInstance().init();
        }
    }

    boolean initDone;
    /**
     * Created once by startCheckRunnable; onDestroy and onLoginResult remove any pending post of
     * it.
     */
    Runnable checkRunnable;
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastClickTime;

    /**
     * Wraps a code and text in a Message for handler; codes sent from this class are 30 with a URL
     * from a 301 init reply, 32 with an init failure text and 33 from notifyHandler.
     */
    final void sendHandlerMessage(int msgId, String res) {
        Message msg = new Message();
        msg.what = msgId;
        msg.obj = res;
        if(handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Field initializers run during construction, so handler is set before any method can call
     * sendHandlerMessage.
     */
    Handler handler = new MLSDKHandler(this);

    // 登录验证结果处理
    static void onAuthTokenResult(MLSDK sdk, MelreDorToken token) {
        if (token.isSuc()) {
            sdk.sdkUserId = token.getSdkUserID();
            sdk.uToken = token;
        }
        if (token.isSuc()) {
            String channel = Integer.toString(getInstance().getCurrChannel());
            String suffix = channel.substring(channel.length() - 2, channel.length());
            if (sdk.uToken.getGuestFlag() == 1 && Integer.valueOf(suffix) == 33) {
                CustomDialog.Builder alterDialog = new CustomDialog.Builder(sdk.activity, "R.layout.ml_hw_dialog_toast", "");
                alterDialog.setPositiveButton(new GuestDialogPositiveListener(sdk),
                        new GuestDialogNegativeListener(sdk));
                alterDialog.createCommon().show();
            }
            // KF data is saved with the new token state before any screen is opened.
            sdk.saveKFData();
            if ((Integer.valueOf(suffix) == 33 || getInstance().isOverseasChannel())
                    && sdk.visitPrefs.getString("showFloatView", "").equals("true")) {
                MLMUSDK.getInstance().init(sdk.getContext());
                MLMUSDK.getInstance().showMenuView(100.0F);
                sdk.visitPrefs.edit().putString("showFloatView", "").commit();
            }
            if (sdk.uToken.getRealNameFlag() == 1) {
                Intent intent = new Intent(sdk.activity, RealNameActivity.class);
                sdk.activity.startActivity(intent);
                return;
            }
        }
        sdk.onLoginGame(token);
    }

    /**
     * Forwards a message to the handler under code 33.
     */
    static void notifyHandler(MLSDK sdk, String msg) {
        sdk.sendHandlerMessage(33, msg);
    }

    /**
     * Reuses one CheckTask and posts it with zero delay, so it runs on a later turn of the main
     * loop; calling this twice while a post is pending queues it twice.
     */
    static void startCheckRunnable(MLSDK sdk) {
        if (sdk.checkRunnable == null) {
            sdk.checkRunnable = new CheckTask(sdk);
        }
        sdk.mainHandler.postDelayed(sdk.checkRunnable, 0L);
    }

    /**
     * contains is checked before null, so a null callback is tested but never added; duplicates
     * are ignored.
     */
    public void setActivityCallback(MLActivityCallback callback) {
        if(!this.activityCallbacks.contains(callback) && callback != null) {
            this.activityCallbacks.add(callback);
        }

    }

    /**
     * Does nothing when no activity has been set; opens "AccountVists" itself when the attach hook
     * has not done so.
     */
    public void setCache(String key, String value) {
        if (activity == null)
            return ;
        if (visitPrefs == null){
            visitPrefs = activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
        }
        visitPrefs.edit().putString(key, value).commit();
    }

    /**
     * Returns "" both when no activity is set and when the key has never been stored.
     */
    public String getCache(String key) {
        if (activity == null)
            return "";
        if (visitPrefs == null){
            visitPrefs = activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
        }
        return visitPrefs.getString(key, "");
    }

    /**
     * Null and already registered listeners are ignored.
     */
    public void setSDKListener(MelreDorListener gameListener) {
        if(!this.listeners.contains(gameListener) && gameListener != null) {
            this.listeners.add(gameListener);
        }

    }

    /**
     * Forwards the activity's onCreate to each registered callback.
     */
    public void onCreate() {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) localIterator.next();
                callback.onCreate();
            }
        }
    }

    /**
     * The SDK counts as configured when ML_URL is non-empty; onLoginResult sends its login report
     * only then.
     */
    public boolean isAuth(){
        String mainUrl = this.getMainURL();
        if (!StringUtils.isNullorEmpty(mainUrl))
            return true;
        else
            return false;
    }

    /**
     * Each callback writes into the same Bundle, in registration order.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback activityCallback = (MLActivityCallback) localIterator.next();
                activityCallback.onSaveInstanceState(savedInstanceState);
            }
        }

    }

    public void onNewIntent(Intent intent) {
        Iterator iterator;
        MLActivityCallback activityCallback;
        if (this.activityCallbacks != null) {
            iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                activityCallback = (MLActivityCallback) iterator.next();
                activityCallback.onNewIntent(intent);
            }
        }

    }

    /**
     * Callbacks see the result before PermissionManager handles it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Iterator iterator;
        MLActivityCallback activityCallback;
        if (this.activityCallbacks != null) {
            iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                activityCallback = (MLActivityCallback) iterator.next();
                activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onStart() {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback activityCallback = (MLActivityCallback) localIterator.next();
                activityCallback.onStart();
            }
        }

    }

    public void onResume() {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) localIterator.next();
                callback.onResume();
            }
        }

    }

    public void onPause() {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) localIterator.next();
                callback.onPause();
            }
        }

    }

    public void onStop() {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) localIterator.next();
                callback.onStop();
            }
        }

    }

    /**
     * Stops the check runnable and the ping timer so neither fires after the activity is gone,
     * removes the floating view only when HB_APPID is above 168, the device is not an emulator and
     * showFloatView is "true", and drops the role data.
     */
    public void onDestroy() {
        Log.d(TAG,"onDestroy....");
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) localIterator.next();
                callback.onDestroy();
            }
        }
        if (checkRunnable != null) {
            mainHandler.removeCallbacks(checkRunnable);
        }

        //游戏上报间隔
        if (pingTimer!= null) {
            pingTimer.cancel();
            pingTimer = null;
        }

        boolean isEmulator = EmulatorUtils.isEmulator(MLSDK.getInstance().getContext());
        // Read without a null check, so visitPrefs must already be open.
        String showfloat = visitPrefs.getString("showFloatView","");
        if(isShowFloat() && !isEmulator && showfloat.equalsIgnoreCase("true") ){
            if (MLSDK.getInstance().getContext() != null) {
                FloatingView.get(MLSDK.getInstance().getContext()).remove();

            }
        }
        userExtraData = null;
    }

    public void onBackPressed() {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) localIterator.next();
                callback.onBackPressed();
            }
        }

    }

    public void onRestart() {
        if (this.activityCallbacks != null) {
            Iterator localIterator = this.activityCallbacks.iterator();

            while (localIterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) localIterator.next();
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onConfigurationChanged(newConfig);
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Application listeners get onProxyCreate first. AdReportType 1 calls submitTeaLog(false,
     * true, true) and ignores stored settings; otherwise a stored mDeductRate (saved by
     * dealTTData) replays the stored flags with defaults false, true, true, and -1 (never stored)
     * starts AppCreateTask in the background instead.
     */
    public void onAppCreate(Application application) {
        Iterator iterator = this.applicationListeners.iterator();

        while (iterator.hasNext()) {
            MLApplicationListener listener = (MLApplicationListener) iterator.next();
            listener.onProxyCreate();
        }

        // 上报广告

        if (getAdReportType() == 1){
            //只有字节跳动
            submitTeaLog(false, true, true);
            return;
        }

        int mDeductRate = visitPrefs.getInt("mDeductRate", -1);
        if (mDeductRate != -1) {
            boolean mIsDeduct = visitPrefs.getBoolean("mIsDeduct", false);
            boolean mIsReportRegister = visitPrefs.getBoolean("mIsReportRegister", true);
            boolean mIsReportPurchase = visitPrefs.getBoolean("mIsReportPurchase", true);
            submitTeaLog(mIsDeduct, mIsReportRegister, mIsReportPurchase);
        }else {

            new AppCreateTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
        }

    }

    /**
     * Expected to be the first SDK call: MultiDex is installed before classes from secondary dex
     * files are needed, the listener list is cleared so a repeated attach does not double it, and
     * both preference files are opened here.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        MultiDex.install(application);

        this.applicationListeners.clear();
        this.application = application;
        visitPrefs = base.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);

        msgPrefs = base.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);

        try {
            if(isAndroidM()){
                // Only on API 24 and above; any exception is swallowed.
                JLibrary.InitEntry(base);
            }
        }catch (Exception err){

        }

        // Both come from MLPluginFactory; metaData is used below without a null check.
        this.sdkParams = MLPluginFactory.getInstance().getSDKParams(base);
        this.metaData = MLPluginFactory.getInstance().getMetaData(base);


        Iterator iterator;
        // A comma-separated list such as ".A,,com.x.B" loads com.melredor.sdk.A and com.x.B; the
        // empty entry is skipped and classes that fail to load are left out.
        if(this.metaData.containsKey("ML_APPLICATION_PROXY_NAME")) {
            String name = this.metaData.getString("ML_APPLICATION_PROXY_NAME");
            String[] names = name.split(",");
            int length = names.length;

            for(int i = 0; i < length; ++i) {
                String className = names[i];
                if(!TextUtils.isEmpty(className)) {
                    Log.d("MLSDK", "add a new application listener:" + className);
                    MLApplicationListener listener = loadApplicationListener(className);
                    if(listener != null) {
                        this.applicationListeners.add(listener);
                    }
                }
            }
        }

        // The game's own listener is added after the proxy list, so it is called last.
        if(this.metaData.containsKey("ML_Game_Application")) {
            String name = this.metaData.getString("ML_Game_Application");
            MLApplicationListener listener = loadApplicationListener(name);
            if(listener != null) {
                Log.e(TAG,"add a game application listener:" + name);
                this.applicationListeners.add(listener);
            }
        }

        // Every listener gets onProxyAttachBaseContext in list order with the base context.
        iterator = this.applicationListeners.iterator();

        while (iterator.hasNext()) {
            MLApplicationListener listener = (MLApplicationListener) iterator.next();
            listener.onProxyAttachBaseContext(base);
        }

    }

    /**
     * Forwards configuration changes to each application listener.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Iterator iterator = this.applicationListeners.iterator();

        while (iterator.hasNext()) {
            MLApplicationListener listener = (MLApplicationListener) iterator.next();
            listener.onProxyConfigurationChanged(newConfig);
        }

    }

    public void onResult(int type, String data) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onResult(type, data);
        }

    }

    public void onCustomData(String result) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onCustomData(result);
        }

    }

    /**
     * Every listener is asked, but only the last one's bitmap is returned; with no listeners the
     * result is null.
     */
    public Bitmap onBitmap() {
        Iterator iterator = this.listeners.iterator();

        Bitmap bitmap = null;
        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            bitmap = listener.onBitmap();
        }

        return bitmap;
    }

    /**
     * Notifies listeners, sends a login report when ML_URL is set, then stops the check runnable
     * and the ping timer and clears role data so the next session starts fresh.
     */
    public void onLoginResult(Map loginResult) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onLoginResult(loginResult);
        }

        if (isAuth()) {
            new LoginReportTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginResult);
        }

        //游戏上报
        if (checkRunnable != null) {
            mainHandler.removeCallbacks(checkRunnable);
        }
        if (pingTimer!= null) {
            pingTimer.cancel();
            pingTimer = null;
        }

        userExtraData = null;
    }

    /**
     * Returns early when a token exists but is already marked failed, so a second logout does not
     * notify again; otherwise it marks the token failed, blanks it and notifies listeners,
     * including the case where no token exists.
     */
    public void onLogout() {
        if (uToken != null && !uToken.isSuc()) {
            return;
        }
        if (MLSDK.getInstance().getUToken() != null) {
            MLSDK.getInstance().getUToken().setSuc(false);
            MLSDK.getInstance().getUToken().setToken("");
        }
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onLogout();
        }
    }

    public void onInitResult(MLInitResult result) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onInitResult(result);
        }

    }

    public void onPayResult(MLPayResult payResult) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onPayResult(payResult);
        }

    }

    public void onScreenCapturer(IScreenCapturerCallBack callBack) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onScreenCapturer(callBack);
        }
    }

    public void onSwitchAccount() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onSwitchAccount();
        }
    }

    /**
     * Unlike onLoginResult, the report is sent without the isAuth check, and the ping timer and
     * role data are left as they are.
     */
    public void onSwitchAccount(Map userInfo) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onSwitchAccount(userInfo);
        }

        new LoginReportTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userInfo);
    }

    /**
     * Passes the token to each listener's onAuthResult; onAuthTokenResult calls this for failures
     * and for successes that need no real-name screen.
     */
    public void onLoginGame(MelreDorToken melreDorToken) {
        Log.d(TAG, "onLoginGame");
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            listener.onAuthResult(melreDorToken);
        }

    }

    /**
     * Pending orders; a worker thread starts only when an order makes the list size exactly one,
     * so an order added while others are pending starts no new thread.
     */
    List reportList = new ArrayList();
    public void reportGdt(MLPayParams params) {
        Log.d(TAG, "checkOrder");
        String orderId = params.getOrderID();
        OrderFind order = new OrderFind(orderId);
        reportList.add(order);
        if (reportList.size() == 1) {
            new Thread(new OrderCheckTask(this)).start();
        }
    }

    /**
     * Ignores null, "" and "null". For result 200 it stores DeductRate, which makes onAppCreate
     * use the stored flags next time, and hands the three booleans to submitTeaLog, which stores
     * them; a missing field throws inside the try, so nothing is stored.
     */
    public void dealTTData(String result) {
        if (result != null && !"".equals(result) && !"null".equals(result)) {
            try {
                JSONObject root = new JSONObject(result);
                int res = root.getInt("result");
                if (res == 200) {
                    JSONObject data = root.getJSONObject("data");
                    //是否开启扣量，true 开启，false不开启
                    boolean isDeduct = data.getBoolean("IsDeduct");
                    //扣量的比例
                    int deductRate = data.getInt("DeductRate");
                    //是否需要上报注册
                    boolean isReportRegister = data.getBoolean("IsReportRegister");
                    //是否需要上报充值
                    boolean isReportPurchase = data.getBoolean("IsReportPurchase");
                    visitPrefs.edit().putInt("mDeductRate", deductRate).commit();
                    submitTeaLog(isDeduct, isReportRegister, isReportPurchase);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Unlike getHBAppID, getInt is not wrapped in a try here.
     */
    public int getAppID(){
        if(this.sdkParams != null && this.sdkParams.contains("ML_APPID")){
            return this.sdkParams.getInt("ML_APPID");
        }

        return 0;
    }

    public String getAppKey(){
        if(this.sdkParams != null && this.sdkParams.contains("ML_APPKEY")){
            return this.sdkParams.getString("ML_APPKEY");
        }

        return "";
    }

    /**
     * Returns "" and logs when init has not set an activity yet.
     */
    public String getPackageName() {
        String packageName = "";
        if(activity == null) {
            Log.e(TAG,"context is null ,get packageName fail");
            return packageName;
        }

        packageName = activity.getPackageName();
        return packageName;
    }

    public String getAdVertisingID(Activity ac)
    {
        return adVertisingId;
    }

    /**
     * Role fields and the app pack id, version and package name are added only when serverId is
     * known; imei and OAID are added whenever non-empty. buildQueryString then appends
     * accessToken, and the field order follows HashMap iteration.
     */
    public String getXFData(){
        Map result = new HashMap();
        if (userExtraData != null && userExtraData.getMapUserExtraData() != null && userExtraData.getMapUserExtraData().get("serverId") != null){
            result.put("serverId", userExtraData.getMapUserExtraData().get("serverId"));
            result.put("serverName", userExtraData.getMapUserExtraData().get("serverName"));
            result.put("roleId", userExtraData.getMapUserExtraData().get("roleId"));
            result.put("roleName", userExtraData.getMapUserExtraData().get("roleName"));
            result.put("roleLevel", userExtraData.getMapUserExtraData().get("roleLevel"));

            result.put("x-app-packid", MLSDK.getInstance().getCurrChannelBid());
            //版本号
            int version = MLSDK.getInstance().getVersionCode(MLSDK.getInstance().getContext());

            result.put("x-app-appversion", version + "");

            result.put("x-app-packname", MLSDK.getInstance().getPackageName());
        }

        if (!StringUtils.isNullorEmpty(imei)){
            result.put("x-app-imei", imei);
        }

        if(!StringUtils.isNullorEmpty(getOAID())){
            result.put("x-app-oaid", getOAID());
        }
        //拼接字符串
        return buildQueryString(result);
    }
    /**
     * Returns 0 when params are missing, the key is absent or getInt throws.
     */
    public int getAdReportType() {
        if(this.sdkParams != null && this.sdkParams.contains("AdReportType")) {
            try{
                return this.sdkParams.getInt("AdReportType");
            }catch (Exception e){
                return 0;
            }
        }
        return 0;
    }


    /**
     * The inner data field holds JSON inside a string, so it is parsed a second time:
     * {"data":{"data":"{\"amount\":600}"}} logs a PURCHASE with value 600, and a missing amount
     * gives 0 through optInt. Any parse failure is printed and nothing is reported.
     */
    final void dealPayGdtResult(String result)
    {
        try {
            JSONObject root = new JSONObject(result);
            JSONObject jData = root.getJSONObject("data");
            String resultData = jData.getString("data");
            JSONObject params = new JSONObject(resultData);
            JSONObject gdtData = new JSONObject();
            Log.d(TAG,"GDT REPORT");
            try {
                Log.d(TAG,"GDT REPORT："+params.optString("productId")+params.optString("productName"));
                gdtData.put("value", params.optInt("amount"));
                GDTAction.logAction("PURCHASE", gdtData);
                Log.d(TAG,"GDTAction REPORT");
            }catch (JSONException js)
            {
                js.printStackTrace();
            }
        }catch (JSONException js)
        {
            js.printStackTrace();
        }
    }

    /**
     * Adds accessToken to the caller's map before encoding, so the map passed in is changed. The
     * eventName key is skipped and null values become "key=". Values are URL-encoded as UTF-8, and
     * each "+" is turned into "%20" because URLEncoder writes spaces as "+": "a b" becomes "a+b"
     * and then "a%20b", while a literal plus is already "%2B" and stays.
     */
    private String buildQueryString(Map data) {
        if(data == null) {
            return "";
        }
        //验证key
        data.put("accessToken",getAccessToken());
        StringBuffer queryString = new StringBuffer();
        Set keys = data.keySet();
        Iterator iterator = keys.iterator();

        while(iterator.hasNext()) {
            String fieldName = (String) iterator.next();
            if(fieldName.equalsIgnoreCase("eventName")) {
                continue;
            }
            if(queryString.length() != 0) {
                queryString.append("&");
            }

            if(data.get(fieldName) != null){
                queryString.append(fieldName);
                queryString.append("=");
                try {
                    // Values are cast to String, so every non-null map value must be a String.
                    queryString.append(URLEncoder.encode((String) data.get(fieldName), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else{
                queryString.append(fieldName);
                queryString.append("=");
            }

        }

        return queryString.toString().replaceAll("\\+", "%20");
    }

    /**
     * Non-null while a ping is scheduled; onDestroy and onLoginResult cancel it and set it to
     * null.
     */
    private Timer pingTimer ;
    /**
     * These four fields hold the last 302 ping reply and are what RealNameDialogTask receives
     * through this instance.
     */
    String pingMessage ;
    String pingTitle ;
    int dialogButtonResId;
    boolean closeFlag = false;

    MLUpdatePackage updatePackage;

    /**
     * Null, blank or "null" replies and replies starting with "sdkerror1" go to the handler as
     * code 32, with readable texts for DNS and timeout failures. Any parsed reply increments the
     * stored visit count. Result 200 stores the time offset, keys and flags and notifies
     * listeners, 301 sends the URL under code 30, and other codes send the message and code under
     * 32.
     */
    public void postInit(String result) {
        if(result == null || result.trim().equals("") || result.trim().equals("null")) {
            sendHandlerMessage(32,"result is null");
            Log.e(TAG,"初始化失败：result is null");
            return ;
        }else if (result.startsWith("sdkerror1")) {
            if(result.contains("Unable to resolve host")){
                sendHandlerMessage(32,"dns解析失败,请检查网络后重试");
            }else if(result.contains("timed out")){
                sendHandlerMessage(32,"连接超时，请检查网络后重试");
            }else{
                sendHandlerMessage(32,result);
            }
            return;
        }else{
            try{
                JSONObject root = new JSONObject(result);
                int res = root.getInt("result");
                visitPrefs.edit().putInt("vists",visits+1).commit();
                if(res == 200) {
                    JSONObject data = root.getJSONObject("data");

                    // E.g. server time 5000 with requestStartTime 4000 gives curTime 1000.
                    curTime = data.getLong("time") - requestStartTime;
                    publicKey = data.getString("publicKey");
                    extInfo = data.getString("extInfo");

                    String gameUrl = data.optString("gameUrl");


                    // A missing flag, time, publicKey or extInfo throws into the catch below, so
                    // no init result reaches listeners.
                    int flag = data.getInt("flag");

                    //游戏公告弹出
                    if (flag >= 0 && (flag & 256) == 256) {
                        msgPrefs.edit().putString("showHwNoticeActivity","true").commit();
                        new ConfigNoticeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }


                    //通知游戏显示悬浮框flag属性,保存状态
                    if (flag >= 0 && (flag & 512) == 512) {
                        Log.d(TAG,"showFloatView:"+"true");
                        visitPrefs.edit().putString("showFloatView","true").commit();
                    }else{
                        Log.d(TAG,"showFloatView:"+"false");
                        visitPrefs.edit().putString("showFloatView","").commit();
                    }
                    Log.d(TAG,"LOAD CONFIG suc");
                    MLInitResult initResult = new MLInitResult();
                    initResult.setExtension(result);
                    MLSDK.getInstance().onInitResult(initResult);

                }else if (res == 301) {
                    JSONObject data = root.getJSONObject("data");

                    String url = data.optString("url");
                    sendHandlerMessage(30,url);

                }else{

                    Log.e(TAG,"初始化失败:result =  " + res);

                    String msg = root.optString("msg");
                    sendHandlerMessage(32,"init fail："+msg+" code:"+res);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Empty eventName does nothing. kf and forum open CustomerServiceActivity with the encoded map
     * and return without reporting; hwkf opens KFActivity and still reports. upgrade keeps the
     * role data and saves KF data; enterGame and createRole also persist serverId and roleId, open
     * the floating view and start ExtraDataSaveTask only when no ping timer exists. Any other
     * event is only reported.
     */
    public void submitExtraData(MLUserExtraData _userExtraData){

        Map map = _userExtraData.getMapUserExtraData();
        String eventName = (String)map.get("eventName");
        Log.d(TAG,"eventName:"+eventName);
        if (eventName == null || eventName.length() == 0) return ;
        if (eventName.equals("kf") || eventName.equals("forum")) {
            // buildQueryString adds accessToken to the game's map and leaves eventName out of the
            // string.
            String extraContent = buildQueryString(map);
            Intent intent = new Intent(this.getContext(), CustomerServiceActivity.class);
            intent.putExtra("extContentUrl", extraContent);
            intent.putExtra("type", eventName);
            this.getContext().startActivity(intent);
            return;
        }else if (eventName.equals("hwkf")){
            Intent intent = new Intent(this.getContext(), KFActivity.class);
            intent.putExtra("kf", "hwkf");
            this.getContext().startActivity(intent);
        }

        try {
            // The report task is queued for every event that reaches this point, before the
            // event-specific handling below.
            new ExtraDataReportTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,_userExtraData);
        }catch (Exception err){
            Log.e(TAG,"submitExtraData fail:" + err.getMessage());
        }


        if (eventName.equals("upgrade")){
            userExtraData = _userExtraData;
            //保存游戏数据
            saveKFData();
            return;
        }
        else if ((eventName.equals("enterGame")) || (eventName.equals("createRole"))){

            userExtraData = _userExtraData;
            saveKFData();

            visitPrefs.edit().putString("serverId",(String) map.get("serverId")).commit();
            visitPrefs.edit().putString("roleId",(String) map.get("roleId")).commit();

        }else {
            return;
        }


        MLSDK.getInstance().openFloatView();
        //游戏上报
        if (pingTimer!= null) {
            return;
        }
        new ExtraDataSaveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");

    }

    /**
     * The floating view task is posted to the main thread, so this can be called from any thread.
     */
    public void openFloatView(){
        Log.d(TAG,"openFloatView");
        runOnMainThread(new OpenFloatTask(this));
    }

    /**
     * mainHandler is set when the object is built, so the activity fallback only runs if that
     * field has been cleared.
     */
    public void runOnMainThread(Runnable action){
        if (mainHandler != null) {
            mainHandler.post(action);
        } else if (this.activity != null) {
            this.activity.runOnUiThread(action);
        }
    }


    /**
     * Subtracted from the server time in postInit to get curTime.
     */
    long requestStartTime = 0;

    /**
     * Returns the activity passed to init, or null before init.
     */
    public Activity getContext() {
        return this.activity;
    }

    public String getSDKVersionCode() {
        return this.sdkParams != null && this.sdkParams.contains("ML_SDK_VERSION_CODE")?this.sdkParams.getString("ML_SDK_VERSION_CODE"):"";
    }

    public String getBid(){
        return this.sdkParams != null && this.sdkParams.contains("BId")?this.sdkParams.getString("BId"):"";
    }
    /**
     * Returns 0 when the package lookup fails; getVersionName returns null in that case.
     */
    public int getVersionCode(Context ctx) {
        int versionCode = 0;
        try{
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }catch(Exception e){
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getVersionName(Context ctx) {
        String versionName = null;
        try{
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        return versionName;
    }

    public String getMainURL() {
        return this.sdkParams != null && this.sdkParams.contains("ML_URL") ?this.sdkParams.getString("ML_URL"):"";
    }

    public String getAccessToken(){
        return this.accessToken;
    }

    /**
     * For channel suffix 33 or 46 (e.g. 1234546) or overseas builds: a stored deviceAdId wins;
     * with no advertising id a stored customDeviceId, or a newly generated and stored default id,
     * is returned; otherwise a default id is generated and stored as deviceAdId. Other channels
     * read slot 0 IMEI. If still empty, API 23 and below or a missing MSA id use the
     * customDeviceId cache or a new stored default id, and otherwise the MSA id, which is not
     * stored.
     */
    public String getImei(Activity act) {

        String suffix = Integer.toString(MLSDK.getInstance().getCurrChannel());
        suffix = suffix.substring(suffix.length() - 2, suffix.length());
            try {
            if (Integer.valueOf(suffix) == 33 || Integer.valueOf(suffix) == 46 || MLSDK.getInstance().isOverseasChannel()) {
                // 先取本地数据
                imei = visitPrefs.getString("deviceAdId", "");
                if (!StringUtils.isNullorEmpty(imei)) {
                    return imei;
                }

                if (StringUtils.isNullorEmpty(adVertisingId)) {

                    //失败的时候作为缓存
                    imei = visitPrefs.getString("customDeviceId", "");
                    if (!StringUtils.isNullorEmpty(imei)) {
                        return imei;
                    }

                    imei = PhoneIUtils.getDefaultId();
                    visitPrefs.edit().putString("customDeviceId", imei).commit();
                    return imei;
                }
                imei = PhoneIUtils.getDefaultId();
                visitPrefs.edit().putString("deviceAdId", imei).commit();
                if (!StringUtils.isNullorEmpty(imei)) {
                    return imei;
                }
            }
            imei = PhoneIUtils.getIMEI(MLSDK.getInstance().getContext(), 0);
        } catch (SecurityException err) {
            if (Integer.valueOf(suffix) == 33 || Integer.valueOf(suffix) == 46 || MLSDK.getInstance().isOverseasChannel()) {
                if (StringUtils.isNullorEmpty(adVertisingId)) {

                    //失败的时候作为缓存
                    imei = visitPrefs.getString("customDeviceId", "");
                    if (!StringUtils.isNullorEmpty(imei)) {
                        return imei;
                    }
                    imei = PhoneIUtils.getDefaultId();
                    visitPrefs.edit().putString("customDeviceId", imei).commit();
                    return imei;
                }
                imei = PhoneIUtils.getDefaultId();
                visitPrefs.edit().putString("deviceAdId", imei).commit();
                if (!StringUtils.isNullorEmpty(imei)) {
                    return imei;
                }
            }
        }
        if (StringUtils.isNullorEmpty(imei)) {
            if(!isAndroidM() || PhoneIUtils.getMsaId() == null || PhoneIUtils.getMsaId().length() <= 0){
                imei = visitPrefs.getString("customDeviceId", "");
                if (!StringUtils.isNullorEmpty(imei)) {
                    return imei;
                }
                imei = PhoneIUtils.getDefaultId();
                visitPrefs.edit().putString("customDeviceId", imei).commit();
            }else{
                imei = PhoneIUtils.getMsaId();
            }
        }
        return imei;
    }
    /**
     * Null below API 24, otherwise the MSA id held by PhoneIUtils.
     */
    public String getOAID(){
        if(!isAndroidM()){
            return null;
        }

        return PhoneIUtils.getMsaId();

    }

    /**
     * Strictly greater than M, so API 23 gives false and API 24 and up give true.
     */
    public boolean isAndroidM() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    /**
     * Overseas only when metadata app_channel_overseas equals "haiwai" exactly.
     */
    public boolean isOverseasChannel() {
        return metaData != null && metaData.containsKey("app_channel_overseas")
                && metaData.getString("app_channel_overseas").equals("haiwai");
    }

    /**
     * 下载更新相关
     */
    public void customDialog(int type, String code) {
        // Builds the download warning dialog; code goes to the positive button listener.
        CustomDialog.Builder alterDialog = new CustomDialog.Builder(activity,"R.layout.ml_init_down_toast_warn","");
        alterDialog.setPositiveButton(new DownloadWarnPositiveListener(this,code),
                new DownloadWarnNegativeListener(this));
        alterDialog.createCommon().show();
    }

    public void customDialog(final String message) {
        CustomDialog.Builder alterDialog = new CustomDialog.Builder(activity,"R.layout.ml_init_toast_warn",message);
        alterDialog.setPositiveButton(new InitWarnPositiveListener(this),
                new InitWarnNegativeListener(this));
        alterDialog.createCommon().show();
    }

    public void customPerDialog(final String message){
        // A null layout name with create() instead of createCommon() gives the builder's plain
        // dialog with the message.
        CustomDialog.Builder alterDialog = new CustomDialog.Builder(activity,null,message);
        alterDialog.setPositiveButton(new PerDialogPositiveListener(this),
                new PerDialogNegativeListener(this));
        alterDialog.create().show();
    }

    /**
     * Posted to the main thread, so it can be called from background tasks.
     */
    public void showTips(final String message) {

        runOnMainThread(new ShowTipsTask(this,message));

    }

    private int logicChannel;
    /**
     * Cached once positive; a result of 0 is recomputed on the next call, and a non-numeric
     * channel text makes Integer.valueOf throw NumberFormatException.
     */
    public int getLogicChannel(){
        if(logicChannel > 0){
            return logicChannel;
        }
        String  channel  =  MLSDKTools.getLogicChannel(this.application, "MLchannel_");
        logicChannel = !TextUtils.isEmpty(channel) ? Integer.valueOf(channel).intValue() : 0;
        return logicChannel;
    }

    /**
     * Returns 0 when params are missing or ML_Channel is absent.
     */
    public int getCurrChannel() {
        return this.sdkParams != null && this.sdkParams.contains("ML_Channel") ?this.sdkParams.getInt("ML_Channel"):0;
    }

    /**
     * Channel, version name and BId joined as channel + version + "_" + BId: channel 1234533,
     * version "1.2.0" and BId "7" give "12345331.2.0_7", and without BId "12345331.2.0".
     */
    public String getCurrChannelBid(){
        return this.sdkParams != null && this.sdkParams.contains("BId") ? getCurrChannel()+ MLSDKTools.getAppVersionName(this.getContext()) +"_" + this.sdkParams.getString("BId"):getCurrChannel() + MLSDKTools.getAppVersionName(this.getContext());
    }

    public long getCurTime() {
        return this.curTime;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public String getExtInfo() {
        return this.extInfo;
    }

    public int getVists() {
        return this.visits;
    }

    public MelreDorToken getUToken() {
        return this.uToken;
    }

    public String getSDKUserID() {
        return this.sdkUserId;
    }

    public MLSDKParams getSDKParams() {
        return this.sdkParams;
    }

    private Application application;

    public Application getApplication() {
        return application;
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static MLSDK getInstance() {
        if(instance == null) {
            instance = new MLSDK();
        }

        return instance;
    }

    /**
     * Logs when no role data is held, then returns it unchanged, possibly null.
     */
    public MLUserExtraData getUserExtraData(){

        if (userExtraData == null){
            Log.e(TAG,"getuserExtraData is null");
        }
        return userExtraData;
    }



    public void setAccessToken(String t){
        accessToken = t;
    }


    //游戏登陆以后上报
    public void http_Ping(String result){
        // Empty replies and replies starting with "sdkerror" return before scheduling, so no next
        // ping is queued by this call.
        if(result == null || result.isEmpty()){
            return;
        }

        if (result.startsWith("sdkerror")) { //网络请求错误,延迟下次处理
            return;
        }


        int res = 0;

        try {
            JSONObject json = new JSONObject(result);

            res = json.getInt("result");

            // For 200, nextPing sets the delay, and 0 or a missing value falls back to 180000 ms
            // (three minutes).
            if(res == 200){
                JSONObject data = json.getJSONObject("data");
                pingInterval = data.optLong("nextPing");
                if (pingInterval == 0) pingInterval = 3 * 60 * 1000;

            }else if(res == 302){
                //处理游戏播报信息
                if(isTopActivity("com.melredor.RealNameActivity")){
                    return;
                }
                if (isTopActivity("com.silanggame.RealNameActivity")) {
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                // The message comes from the top-level msg, while title and closeFlag come from
                // data.
                pingMessage = json.optString("msg");
                pingTitle = data.optString("title");
                closeFlag = data.optBoolean("closeFlag");

                dialogButtonResId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_btn");
                // With closeFlag set, the button text resource switches to the exit string.
                if(closeFlag) {//游戏强制退出
                    dialogButtonResId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_exit");

                }
                MLSDK.getInstance().runOnMainThread(new RealNameDialogTask(this));
            }else if(res == 301){
                JSONObject data = json.getJSONObject("data");

                String url = data.optString("url");
                String title = data.optString("title");
                Intent intent = new Intent();
                intent.setClass(MLSDK.getInstance().getContext(),NetMessageActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title",title);
                MLSDK.getInstance().getContext().startActivity(intent);
            }

        }catch (JSONException ex){
            // Any JSON error resets the delay to 180000 ms before scheduling.
            pingInterval = 3 * 60 * 1000;

        }

        // Timer.schedule(task, delay) runs the task once, and a new ping is scheduled only when
        // pingTimer is null when a later reply reaches this point.
        if(pingTimer != null) {
            return;
        }

        TimerTask task = new PingTimerTask(this);
        pingTimer = new Timer();
        pingTimer.schedule(task, pingInterval);

    }

    /**
     * Compares the top task's top activity class by substring, so a shorter name also matches
     * longer class names that contain it.
     */
    public boolean isTopActivity(String className){
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        Log.d("classname","isTopActivity = " + cn.getClassName());
        boolean isTop = cn.getClassName().contains(className);
        Log.d("classname","isTop = " + isTop);
        return isTop;
    }

    /**
     * Opens the notice screen with the raw JSON only for result 200; parse errors are ignored.
     */
    public void http_Notice(String json) {
        if(json == null || json.isEmpty()) {
            return ;
        }
        try {
            JSONObject root = new JSONObject(json);
            int result = root.getInt("result");
            if(result == 200) {
                Intent intent = new Intent(this.getContext(), HwNoticeActivity.class);
                intent.putExtra("data", json);
                this.getContext().startActivity(intent);

            }
        } catch (Exception e) {
        }

    }

    /**
     * Without a non-empty TouTiao_gameName it clears isContainTouTiao and returns before storing
     * any flag. Otherwise it stores the three flags and, when isPermission holds, builds an
     * InitConfig; AppLog is initialized only if deduction is off and registration or purchase
     * reporting is on: (false, true, false) initializes, (true, any, any) and (false, false,
     * false) do not.
     */
    public void submitTeaLog(boolean _isDeduct, boolean _isReportRegister, boolean _isReportPurchase){
        try {
            if (this.sdkParams == null || !this.sdkParams.contains("TouTiao_gameName")) {
                isContainTouTiao = false;
                return;
            } else if (this.sdkParams.getString("TouTiao_gameName") == null || this.sdkParams.getString("TouTiao_gameName").length() <= 0) {
                isContainTouTiao = false;
                return;
            }

            isContainTouTiao = true;

            // The stored text's ISO-8859-1 bytes are re-read as UTF-8 to get the game name.
            gameName = new String(this.sdkParams.getString("TouTiao_gameName").getBytes("ISO-8859-1"), "utf-8");
            channle = this.sdkParams.getString("TouTiao_channle");
            // getInt and getString are called here without the presence checks used for
            // TouTiao_gameName.
            appId = this.sdkParams.getInt("TouTiao_appid");

            visitPrefs.edit().putBoolean("mIsDeduct", _isDeduct).commit();

            visitPrefs.edit().putBoolean("mIsReportRegister", _isReportRegister).commit();

            visitPrefs.edit().putBoolean("mIsReportPurchase", _isReportPurchase).commit();

            if (isContainTouTiao && isPermission) {
                Log.d(TAG, "gameName:" + gameName + "   channle:" + channle + " appid:" + appId);
                InitConfig initConfig = new InitConfig(Integer.toString(appId), channle);
                initConfig.setUriConfig(0);
                AppLog.setEnableLog(true);
                initConfig.setEnablePlay(true);

                if (_isDeduct) {
                    return;
                } else {
                    if (!_isReportRegister && !_isReportPurchase) {
                        return;
                    } else {
                        AppLog.init(getInstance().getApplication(), initConfig);
                    }
                }

            }
        }catch (UnsupportedEncodingException err){
            err.printStackTrace();
        }
    }


}
