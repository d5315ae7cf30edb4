/*
 * Hosts an Egret native player that loads the web game, bridges named messages from the game's
 * script to the UnlockGame SDK, and forwards every activity lifecycle callback to that SDK.
 * onCreate builds and configures the player, registers the player-state listeners before
 * initialize, then shows a splash image and registers the game's message handlers. When the player
 * reports "running", the splash is removed and SDK login starts; a successful login is sent back
 * to the script and sets isLogin. The role fields written by submitAccount messages are read again
 * when the exit dialog reports a role quit. The back key runs a two-step exchange: onBackPressed
 * asks the script, and the script answers through isBackPressed.
 */
package com.pelnonor.qizhansanguo.threekingdom.global.mobile;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.variable.sdk.frame.info.AppLaunchDataInfo;
import com.variable.sdk.frame.info.ErrorInfo;
import com.variable.sdk.unlockgame.UnlockGame;

import java.util.Currency;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each lifecycle override calls super first and then the matching UnlockGame method with this
 * activity, so the SDK sees the same lifecycle the system delivers.
 */
public class MainActivity extends Activity {
    /**
     * Created in onCreate. Every script handler and state listener is registered on it, and it
     * supplies the root layout used as the content view.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Log prefix. Per-message logs append the handler name, so a payment message is logged under
     * the tag "Devon===payment=".
     */
    private final String TAG = "Devon===";
    /**
     * Non-null only between showLoadingView and hideLoadingView; hideLoadingView clears it after
     * removing the view.
     */
    private ImageView launchScreenImageView = null;
    /**
     * The player's root frame, fetched only after a successful initialize. The splash is added to
     * it on top of the game view.
     */
    private FrameLayout rootLayout = null;
    /**
     * Lets only one back press reach the script until the script replies through isBackPressed,
     * which sets it to true again.
     */
    private boolean isBack = true;
    /**
     * Stays false until the login token has been passed to the script; until then onBackPressed
     * does nothing.
     */
    private boolean isLogin = false;
    /**
     * These five role fields are overwritten by every parsed submitAccount message and read by the
     * exit dialog's quit report. An empty mRole_id makes exit skip that report.
     */
    private String mServer_id;
    private String mServer_name;
    /**
     * Set to 0 when a submitAccount message has no role_level key.
     */
    private int mRole_level;
    private String mRole_id;
    private String mRole_name;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK's onCreate runs before the OpenGL check, so the SDK is told about the activity
        // even when the method returns early below.
        super.onCreate(savedInstanceState);

        /**
         * UnlockGame的onCreate接口，参数（上下文，Bundle）
         */
        UnlockGame.getInstance().onCreate(MainActivity.this, savedInstanceState);
        // Fullscreen is requested before any content view is set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        nativeAndroid = new EgretNativeAndroid(this);
        // If OpenGL ES 2.0 is unavailable, only a toast is shown. No content view is set, and no
        // game message handlers are registered.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // Player options are all assigned before initialize is called: no FPS overlay, native
        // rendering kept on, the cache cleared, and immersive mode with cutout use.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = true;
        nativeAndroid.config.loadingTimeout = 0;

        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;


        // The "@onState" listener must exist before initialize starts loading, or the "running"
        // state that removes the splash and starts login could be missed.
        setExternalInterfaces();
        // Loads the game page. On failure it shows a toast and returns before the root layout, the
        // splash or the message handlers are set up.
        if (!nativeAndroid.initialize("https://cdn.sample.example/qzom/index.html?_channel=unlock")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // showLoadingView and hideLoadingView both use rootLayout, so it must be assigned before
        // the splash is shown.
        rootLayout = nativeAndroid.getRootFrameLayout();
        setContentView(rootLayout);
        // The splash covers the game until the "@onState" listener sees the state "running".
        showLoadingView();

        // 初始化js事件
        initJSEvent();
    }

    /**
     * 显示欢迎logo
     */
    private void showLoadingView() {
        launchScreenImageView = new ImageView(this);
        // FIT_CENTER scales the splash to fit inside the screen and keeps its aspect ratio, so
        // bars may show on one axis.
        launchScreenImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = getResources().getDrawable(R.drawable.unlockgame_splash);
        launchScreenImageView.setImageDrawable(drawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The splash is added last with MATCH_PARENT on both axes, so it is drawn over the
        // player's own views.
        rootLayout.addView(launchScreenImageView, layoutParams);
    }

    /**
     * 移除欢迎logo
     */
    private void hideLoadingView() {
        // Reads launchScreenImageView without a null check, so it relies on showLoadingView having
        // run first.
        rootLayout.removeView(launchScreenImageView);
        Drawable drawable = launchScreenImageView.getDrawable();
        launchScreenImageView.setImageDrawable(null);
        // Clearing the drawable's callback removes its reference back to the image view before the
        // view is dropped.
        drawable.setCallback(null);
        launchScreenImageView = null;
    }

    /**
     * JS相关事件初始化
     */
    private void initJSEvent() {
        /**
         * 支付
         */
        nativeAndroid.setExternalInterface("payment", new INativePlayer.INativeInterface() {
            // Parses a JSON payment request and passes it to the SDK's in-app purchase. Missing
            // keys fall back to the optXxx defaults: "" for strings and 0 for role_level.
            @Override
            public void callback(String message) {
                try {
                    Log.e(TAG + "payment=", message);
                    final JSONObject jsonObject = new JSONObject(message);
                    // optDouble returns NaN when "amount" is missing or not numeric; that NaN is
                    // boxed and passed to payInApp unchanged.
                    final Double amount = jsonObject.optDouble("amount");
                    // Currency.getInstance accepts only valid ISO 4217 codes. A missing currency
                    // gives "", which throws IllegalArgumentException; the catch below handles it
                    // and payInApp is not called.
                    final Currency currency = Currency.getInstance(jsonObject.optString("currency"));
                    final String appName = getAppName(MainActivity.this);
                    // Payment messages carry the server under the keys "sever_id" and
                    // "sever_name", unlike the "server_id" and "server_name" keys read by
                    // submitAccount. A sender using the other spelling gets empty strings here.
                    final String serverId = jsonObject.optString("sever_id");
                    final String serverName = jsonObject.optString("sever_name");
                    final String roleId = jsonObject.optString("role_id");
                    final String roleName = jsonObject.optString("role_name");
                    final int roleLevel = jsonObject.optInt("role_level");
                    final String productId = jsonObject.optString("goods_id");
                    final String productName = jsonObject.optString("goods_name");
                    final String productConfigInfo = jsonObject.optString("goods_desc");
                    final String originalStoreProductId = jsonObject.optString("third_goods_id");
                    final String originalStoreProductIdName = jsonObject.optString("third_goods_name");
                    final String outLinkNumber = jsonObject.optString("cp_trade_sn");
                    final String callBackInfo = jsonObject.optString("ext_data", "");
                    // Only the error outcome produces anything the user sees: a short toast.
                    // Success and cancel send nothing back to the script.
                    UnlockGame.getInstance().payInApp(MainActivity.this,
                            amount,
                            currency,
                            appName,
                            serverId,
                            serverName,
                            roleId,
                            roleName,
                            roleLevel,
                            productId,
                            productName,
                            productConfigInfo,
                            originalStoreProductId,
                            originalStoreProductIdName,
                            outLinkNumber,
                            callBackInfo,
                            new UnlockGame.Callback<String>(){
                                @Override
                                public void onSuccess(String result) {

                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    // getAppName can return null, in which case the toast text
                                    // starts with "null: ".
                                    Toast.makeText(MainActivity.this, getAppName(MainActivity.this) + ": " + errorInfo.toString(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } catch (Exception e) {
                    // Catches malformed JSON as well as invalid currency codes. The log carries no
                    // message details, and the script gets no reply.
                    Log.e(TAG, "游戏支付异常");
                }
            }
        });

        /**
         * 登录、创建角色、角色等级提升
         */
        nativeAndroid.setExternalInterface("submitAccount", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // All five role fields are assigned before the type check. Type 3 and unknown
                // types still update them, so a later exit reports the latest values.
                try {
                    Log.e(TAG + "submitAccount=", message);
                    final JSONObject jsonObject = new JSONObject(message);
                    // A message without "type" reads as 0, so it is reported as a role entering
                    // the game.
                    final int type = jsonObject.optInt("type");
                    mServer_id = jsonObject.optString("server_id");
                    mServer_name = jsonObject.optString("server_name");
                    mRole_id = jsonObject.optString("role_id", "");
                    mRole_name = jsonObject.optString("role_name", "");
                    mRole_level = jsonObject.optInt("role_level", 0);
                    // The type codes map to SDK reports: 0 enter, 1 create, 2 level up, 3 no
                    // report, 4 newbie guide done, 5 all daily tasks done, 6 joined guild, 7
                    // server select (server fields only). Any other value only updates the stored
                    // fields.
                    if (type == 0){
                        /**
                         * 记录进入（打开）游戏数据
                         */
                        UnlockGame.getInstance().reportRoleEnter(MainActivity.this,
                                getAppName(MainActivity.this),
                                mServer_id,
                                mServer_name,
                                mRole_id,
                                mRole_name,
                                mRole_level,
                                new UnlockGame.Callback<String>(){

                                    // The callbacks of every role report are empty. Reports are
                                    // fire-and-forget, and their outcome never reaches the script.
                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }else if (type == 1) {
                        /**
                         * 创建角色
                         */
                        UnlockGame.getInstance().reportRoleCreate(MainActivity.this,
                                getAppName(MainActivity.this),
                                mServer_id,
                                mServer_name,
                                mRole_id,
                                mRole_name,
                                mRole_level,
                                new UnlockGame.Callback<String>(){

                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                    }else if (type == 2) {
                        /**
                         * 角色升级
                         */
                        UnlockGame.getInstance().reportRoleLevelUp(MainActivity.this,
                                getAppName(MainActivity.this),
                                mServer_id,
                                mServer_name,
                                mRole_id,
                                mRole_name,
                                mRole_level,
                                new UnlockGame.Callback<String>(){

                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }else if (type == 3) {
                        /**
                         * 类型3不做处理
                         */

                    }else if (type == 4) {
                        /**
                         * 角色完成新手引导
                         */
                        UnlockGame.getInstance().reportRoleCompleteNewbie(MainActivity.this,
                                getAppName(MainActivity.this),
                                mServer_id,
                                mServer_name,
                                mRole_id,
                                mRole_name,
                                mRole_level,
                                new UnlockGame.Callback<String>(){

                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }else if (type == 5) {
                        /**
                         * 角色完成所有日常任务
                         */
                        UnlockGame.getInstance().reportRoleCompleteAllDailyTask(MainActivity.this,
                                getAppName(MainActivity.this),
                                mServer_id,
                                mServer_name,
                                mRole_id,
                                mRole_name,
                                mRole_level,
                                new UnlockGame.Callback<String>(){

                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }else if (type == 6) {
                        /**
                         * 角色加入游戏公会
                         */
                        UnlockGame.getInstance().reportRoleJoinGameGuild(MainActivity.this,
                                getAppName(MainActivity.this),
                                mServer_id,
                                mServer_name,
                                mRole_id,
                                mRole_name,
                                mRole_level,
                                new UnlockGame.Callback<String>(){

                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }else if (type == 7) {
                        /**
                         * 选择区服
                         */
                        UnlockGame.getInstance().reportServerSelect(MainActivity.this,
                                getAppName(MainActivity.this),
                                mServer_id,
                                mServer_name,
                                new UnlockGame.Callback<String>(){

                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                    }
                } catch (JSONException e) {
                    // A malformed message throws in the JSONObject constructor before any field is
                    // assigned. The stored role data keeps its previous values.
                    e.printStackTrace();
                }
            }
        });

        /**
         * 点击复制按钮
         */
        nativeAndroid.setExternalInterface("copyCode", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The raw message is copied as-is, not parsed as JSON. It becomes a plain-text
                // clip labelled "text".
                Log.e(TAG + "copyCode=", message);
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", message);
                cmb.setPrimaryClip(clipData);
            }
        });

        /**
         * 页面跳转
         */
        nativeAndroid.setExternalInterface("openUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The raw message is parsed as a URI and opened with ACTION_VIEW and
                // CATEGORY_BROWSABLE. startActivity throws ActivityNotFoundException when no
                // installed app accepts the URI.
                Log.e(TAG + "openUrl=", message);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(message);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        /**
         * 应用下载
         */
        nativeAndroid.setExternalInterface("openStore", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is only logged; the SDK alone decides which store page opens.
                Log.e(TAG + "openStore=", message);
                UnlockGame.getInstance().openGooglePlayStore(MainActivity.this);
            }
        });

        /**
         * 在线客服
         */
        nativeAndroid.setExternalInterface("openCustomer", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message content is ignored; every call just opens the SDK's customer service
                // page.
                Log.e(TAG, "openCustomer");
                UnlockGame.getInstance().openCustomerServicePage(MainActivity.this);
            }
        });

        /**
         * js cdn游戏资源报错
         */
        nativeAndroid.setExternalInterface("reportCdnResources", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Missing keys take defaults. For example, {"url":"a.png"} sends the URL "a.png"
                // and the detail "requestCode:404" to the SDK.
                Log.e(TAG + "reportCdn=", message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String errorStatus = jsonObject.optString("status", "404");
                    String errorResource = jsonObject.optString("url", "");
                    UnlockGame.getInstance().cdnResourcesRequestFlowError(MainActivity.this, errorResource, "requestCode:" + errorStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 是否监听返回事件
         */
        nativeAndroid.setExternalInterface("isBackPressed", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // This is the script's reply to the " " message sent by onBackPressed. Any numeric
                // reply sets isBack to true again, so the next back press is forwarded too.
                Log.e(TAG + "isBackPressed=", message);
                int i = Integer.parseInt(message);
                isBack = true;
                // Only the reply 0 passes the press to the SDK and opens its exit dialog. Any
                // other number just sets isBack again.
                if(i == 0){
                    /**
                     * 添加退出游戏回调,游戏点击返回按钮自定义的方法中
                     */
                    UnlockGame.getInstance().onBackPressed(MainActivity.this);

                    /**
                     * 退出游戏监听器
                     */
                    UnlockGame.getInstance().exitGameDialogPopUp(MainActivity.this, new UnlockGame.ExitGameCallback() {
                        /**
                         * 退出游戏回调接口
                         */
                        @Override
                        public void onExitGame() {
                            // With no role id stored, the app closes at once, without a quit
                            // report and without stopping the player first.
                            if(TextUtils.isEmpty(mRole_id)){
                                finish();
                                // killProcess ends the whole process right after finish is
                                // requested, so onDestroy and its SDK call may never run.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }else {
                                // Reports the stored role's quit before closing. All three
                                // outcomes below run the same close sequence, so exit never
                                // depends on the report succeeding.
                                UnlockGame.getInstance().reportRoleQuit(MainActivity.this,
                                        getAppName(MainActivity.this),
                                        mServer_id,
                                        mServer_name,
                                        mRole_id,
                                        mRole_name,
                                        mRole_level,
                                        new UnlockGame.Callback<String>(){

                                            @Override
                                            public void onSuccess(String s) {
                                                // The player is stopped before the activity is
                                                // finished and the process is killed.
                                                nativeAndroid.exitGame();
                                                finish();
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                            }

                                            @Override
                                            public void onError(ErrorInfo errorInfo) {
                                                nativeAndroid.exitGame();
                                                finish();
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                            }

                                            @Override
                                            public void onCancel() {
                                                nativeAndroid.exitGame();
                                                finish();
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                            }
                                        });
                            }
                        }

                        /**
                         * 返回到游戏
                         * @param b
                         */
                        @Override
                        public void onReturnGame(boolean b) {

                        }

                        /**
                         * 取消退出游戏
                         */
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });


        /**
         * 获取启动跳转参数
         */
        nativeAndroid.setExternalInterface("getLaunchJumpTip", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // If the SDK has no launch data, nothing is sent and the script gets no reply.
                AppLaunchDataInfo jump = UnlockGame.getInstance().getAppLaunchDataInfo(MainActivity.this);
                Log.e(TAG, "调用getAppLaunchDataInfo");
                JSONObject jsonObject = new JSONObject();
                if (jump != null) {
                    try {
                        jsonObject.put("jumpLoadingDesc", jump.getJumpLoadingDesc());
                        jsonObject.put("jumpType", jump.getJumpType());
                        jsonObject.put("jumpValue", jump.getJumpValue());
                        jsonObject.put("jumpDetails", jump.getJumpDetails());
                        // The four fields are serialised to JSON and wrapped in a call expression,
                        // so the message sent is the text javascript:onAppLaunchJumpTip('<the
                        // JSON>'), not the bare JSON.
                        String jumpData = "javascript:onAppLaunchJumpTip('" + jsonObject.toString() + "')";
                        Log.e(TAG, jumpData);
                        nativeAndroid.callExternalInterface("onAppLaunchJumpTip", jumpData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Resolves the app label through its labelRes resource id. Any exception gives null. For
     * example, a label set as a literal string has labelRes 0, getString(0) throws, and the method
     * returns null. The lock is on the class, so callers run one at a time.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onStart() {
        // Runs after super.onStart so the SDK sees the started state.
        super.onStart();

        /**
         * UnlockGame的onStart(Activity activity)假如需要复写onStart（）方法的话，一定要在改方法里面调用onStart（Activity activity）的方法，传入上下文activity实例对象
         * onStart(Activity activity)
         */
        UnlockGame.getInstance().onStart(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The game player is paused before the SDK's onPause is called.
        nativeAndroid.pause();
        /**
         * UnlockGame的onPause(Activity activity)假如需要复写onPause（）方法的话，一定要在改方法里面调用onPause（Activity activity）的方法，传入上下文activity实例对象
         * onPause(Activity activity)
         */
        UnlockGame.getInstance().onPause(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The game player is resumed before the SDK's onResume is called.
        nativeAndroid.resume();
        /**
         * UnlockGame的onResume(Activity activity)假如需要复写onResume（）方法的话，一定要在改方法里面调用onResume（Activity activity）的方法，传入上下文activity实例对象
         * onResume(Activity activity)
         */
        UnlockGame.getInstance().onResume(MainActivity.this);
    }

    @Override
    protected void onStop() {
        // Forwards to the SDK after super; the player itself is paused and resumed only in onPause
        // and onResume.
        super.onStop();
        /**
         * UnlockGame的onStop(Activity activity)假如需要复写onStop（）方法的话，一定要在改方法里面调用onStop（Activity activity）的方法，传入上下文activity实例对象
         * onStop(Activity activity)
         */
        UnlockGame.getInstance().onStop(MainActivity.this);
    }

    @Override
    protected void onRestart() {
        // Passes the restart to the SDK after super.onRestart.
        super.onRestart();
        /**
         * UnlockGame的onRestart(Activity activity)假如需要复写onRestart（）方法的话，一定要在改方法里面调用onRestart（Activity activity）的方法，传入上下文activity实例对象
         * onRestart(Activity activity)
         */
        UnlockGame.getInstance().onRestart(MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Passes the destroy to the SDK after super.onDestroy.
        super.onDestroy();
        /**
         * UnlockGame的onDestroy(Activity activity)假如需要复写onDestroy（）方法的话，一定要在改方法里面调用onDestroy（Activity activity）的方法，传入上下文activity实例对象
         * onDestroy(Activity activity)
         */
        UnlockGame.getInstance().onDestroy(MainActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the system bars again after a configuration change. API levels 12 to 18 hide only
        // navigation and the status bar; 19 and above add sticky immersive mode with stable
        // layout. For example, API 16 takes the first branch, and API 11 or lower takes neither.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        /**
         * UnlockGame的onConfigurationChanged(Activity activity,Configuration config)假如需要复写onConfigurationChanged(Configuration config)方法的话，一定要在改方法里面调用onConfigurationChanged(Activity activity,Configuration config)的方法，传入上下文activity实例对象和Configuration实例对象
         * onConfigurationChanged(Activity activity,Configuration config)
         */
        UnlockGame.getInstance().onConfigurationChanged(MainActivity.this, newConfig);
    }

    /**
     * super is never called, so the system's default back action (finishing the activity) does not
     * happen. After login, a press sends " " to the script's isBackPressed and clears isBack, so a
     * second quick press is ignored until the reply arrives.
     */
    public void onBackPressed() {
        if(isBack && isLogin){
            nativeAndroid.callExternalInterface("isBackPressed", " ");
            isBack = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed to the SDK with the same request code and arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * UnlockGame的onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults)假如需要复写onRequestPermissionsResult（）方法的话，一定要在改方法里面调用onRequestPermissionsResult（Activity activity,int requestCode, String[] permissions, int[] grantResults）的方法，传入上下文activity实例对象，int requestCode, String[] permissions, int[] grantResults
         * onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults)
         */
        UnlockGame.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus changes are passed to the SDK after super.
        super.onWindowFocusChanged(hasWindowFocus);
        /**
         * UnlockGame的onWindowFocusChanged(Activity activity,boolean hasWindowFocus)假如需要复写onWindowFocusChanged(boolean hasWindowFocus)方法的话，一定要在改方法里面调用onWindowFocusChanged(Activity activity,boolean hasWindowFocus)的方法，传入上下文activity实例对象,hasWindowFocus
         * onWindowFocusChanged(Activity activity,boolean hasWindowFocus)
         */
        UnlockGame.getInstance().onWindowFocusChanged(MainActivity.this, hasWindowFocus);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The SDK writes into the same outState that super has just filled.
        super.onSaveInstanceState(outState);
        /**
         * UnlockGame的onSaveInstanceState(Activity activity，Bundle outState)
         * 假如需要复写onSaveInstanceState(Bundle outState)方法的话，一定要在改方法里面调用onSaveInstanceState(Activity activity，Bundle outState)的方法，传入上下文activity实例对象和Bundle实例对象
         * onSaveInstanceState(Activity activity，Bundle outState)
         */
        UnlockGame.getInstance().onSaveInstanceState(MainActivity.this, outState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK receives every activity result; routing by requestCode is left to it.
        super.onActivityResult(requestCode, resultCode, data);
        //假如此处需要回调其他的onActivityResult()的话，直接在方法中添加就可以了,但是一定要按照onActivityResult(int requestCode, int resultCode, Intent data)这个参数对应回调
        //假如场景涉及到多个第三方登录的话，可以在onActivityResult(Activity activity,int requestCode, int resultCode, Intent data)根据requestCode返回做判断，判断是回调哪个渠道返回的结果
        //If it is a third-party login, it does not need to be processed. Just call it directly.
        UnlockGame.getInstance().onActivityResult(MainActivity.this,requestCode,resultCode,data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents reaching this activity are passed to the SDK after super.
        super.onNewIntent(intent);
        /**
         * UnlockGame的onNewIntent(Activity activity,Intent intent)假如需要复写onNewIntent(Intent intent)方法的话，一定要在改方法里面调用onNewIntent(Activity activity,Intent intent)的方法，传入上下文activity实例对象和Intent实例对象
         * onNewIntent(Activity activity,Intent intent)
         */
        UnlockGame.getInstance().onNewIntent(MainActivity.this, intent);
    }

    private void setExternalInterfaces() {
        // Player state messages are JSON. Only the state "running" counts; a message without
        // "state" reads as "" and is ignored.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.optString("state", "").equals("running")) {
                        // Removing the splash and starting login both happen on each "running"
                        // notification.
                        hideLoadingView();
                        /**
                         * 登录
                         */
                        UnlockGame.getInstance().login(MainActivity.this, new UnlockGame.Callback<String>(){
                            @Override
                            public void onSuccess(String s) {
                                // Sends the login token and the fixed gameId to the script's
                                // onAppLoginSucc. isLogin turns true only after that send, and a
                                // JSON error leaves it false.
                                Log.e(TAG, "login success");
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("token", s);
                                    jsonObject.put("gameId", "YOUR_GAME_ID");
                                    nativeAndroid.callExternalInterface("onAppLoginSucc", jsonObject.toString());
                                    isLogin = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Login errors and cancels do nothing, so isLogin stays false and the
                            // back key stays inactive.
                            @Override
                            public void onError(ErrorInfo errorInfo) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Player errors and script errors are only logged; nothing else reacts to them.
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }
}
