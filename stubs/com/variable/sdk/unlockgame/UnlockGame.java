/*
 * Stand-in for the publisher SDK (com.variable.sdk), which no registry serves. Its sign-in, billing and
 * report services are not rebuilt: sign-in answers a new token, billing always answers unpaid, each report
 * is one log line under the tag "UnlockGame", and the customer-service page is only logged.
 * The lifecycle calls do no work.
 */
package com.variable.sdk.unlockgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.variable.sdk.frame.info.AppLaunchDataInfo;
import com.variable.sdk.frame.info.ErrorInfo;

import java.util.Currency;
import java.util.UUID;

public class UnlockGame {
    private static final String TAG = "UnlockGame";
    private static final int ERROR_NOT_PAID = 402;
    private static final UnlockGame INSTANCE = new UnlockGame();

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(ErrorInfo errorInfo);

        void onCancel();
    }

    public interface ExitGameCallback {
        void onExitGame();

        void onReturnGame(boolean returned);

        void onCancel();
    }

    public static UnlockGame getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasWindowFocus) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void login(Activity activity, Callback<String> callback) {
        callback.onSuccess(UUID.randomUUID().toString());
    }

    public void payInApp(Activity activity, double amount, Currency currency, String appName, String serverId,
                         String serverName, String roleId, String roleName, int roleLevel, String productId,
                         String productName, String productConfigInfo, String originalStoreProductId,
                         String originalStoreProductIdName, String outLinkNumber, String callBackInfo,
                         Callback<String> callback) {
        callback.onError(new ErrorInfo(ERROR_NOT_PAID,
                "order " + productId + " of " + amount + " " + currency.getCurrencyCode() + " not paid"));
    }

    public void reportRoleEnter(Activity activity, String appName, String serverId, String serverName, String roleId,
                                String roleName, int roleLevel, Callback<String> callback) {
        reportRole("reportRoleEnter", appName, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleCreate(Activity activity, String appName, String serverId, String serverName, String roleId,
                                 String roleName, int roleLevel, Callback<String> callback) {
        reportRole("reportRoleCreate", appName, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleLevelUp(Activity activity, String appName, String serverId, String serverName, String roleId,
                                  String roleName, int roleLevel, Callback<String> callback) {
        reportRole("reportRoleLevelUp", appName, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleCompleteNewbie(Activity activity, String appName, String serverId, String serverName,
                                         String roleId, String roleName, int roleLevel, Callback<String> callback) {
        reportRole("reportRoleCompleteNewbie", appName, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleCompleteAllDailyTask(Activity activity, String appName, String serverId, String serverName,
                                               String roleId, String roleName, int roleLevel, Callback<String> callback) {
        reportRole("reportRoleCompleteAllDailyTask", appName, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleJoinGameGuild(Activity activity, String appName, String serverId, String serverName,
                                        String roleId, String roleName, int roleLevel, Callback<String> callback) {
        reportRole("reportRoleJoinGameGuild", appName, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleQuit(Activity activity, String appName, String serverId, String serverName, String roleId,
                               String roleName, int roleLevel, Callback<String> callback) {
        reportRole("reportRoleQuit", appName, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportServerSelect(Activity activity, String appName, String serverId, String serverName,
                                   Callback<String> callback) {
        Log.i(TAG, "reportServerSelect appName=" + appName + " serverId=" + serverId + " serverName=" + serverName);
        callback.onSuccess("reportServerSelect");
    }

    public void cdnResourcesRequestFlowError(Activity activity, String url, String info) {
        Log.i(TAG, "cdnResourcesRequestFlowError url=" + url + " info=" + info);
    }

    public void openGooglePlayStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public void openCustomerServicePage(Activity activity) {
        Log.i(TAG, "openCustomerServicePage package=" + activity.getPackageName());
    }

    public void exitGameDialogPopUp(Activity activity, ExitGameCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setPositiveButton("Leave", (dialog, which) -> callback.onExitGame())
                .setNegativeButton("Return", (dialog, which) -> callback.onReturnGame(true))
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }

    public AppLaunchDataInfo getAppLaunchDataInfo(Activity activity) {
        Intent intent = activity.getIntent();
        String desc = intent.getStringExtra("jumpLoadingDesc");
        String type = intent.getStringExtra("jumpType");
        String value = intent.getStringExtra("jumpValue");
        String details = intent.getStringExtra("jumpDetails");
        if (desc == null && type == null && value == null && details == null) {
            return null;
        }
        return new AppLaunchDataInfo(desc, type, value, details);
    }

    private void reportRole(String report, String appName, String serverId, String serverName, String roleId,
                            String roleName, int roleLevel, Callback<String> callback) {
        Log.i(TAG, report + " appName=" + appName + " serverId=" + serverId + " serverName=" + serverName
                + " roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel);
        callback.onSuccess(report);
    }
}
