/*
 * Drives MainActivity under Robolectric against the stubbed engine and SDK. Each test builds the
 * activity and runs the main looper. It then plays the game's side by calling the interfaces the
 * activity registered, and checks what came back: messages sent to the game, log lines under the
 * tags UnlockGame and Devon===, toasts, dialogs, clipboard contents and started intents. Sign-in
 * only happens once the looper has run the engine's posted running state, so most tests go through
 * launch, which finishes the lifecycle and idles first. Private fields of the activity are read by
 * name through reflection, so renaming them breaks these tests.
 */
package com.pelnonor.qizhansanguo.threekingdom.global.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Role message as the game sends it. Tests swap the type by text replacement, so the "type":0
     * fragment must stay exactly as written here.
     */
    private static final String ROLE = "{\"type\":0,\"server_id\":\"s1\",\"server_name\":\"East\","
            + "\"role_id\":\"r7\",\"role_name\":\"Liu\",\"role_level\":12}";

    /**
     * Replaced by build in each test. The controller drives the lifecycle steps, and
     * controller.get() is read again after a configuration change to check that the same activity
     * was kept.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Builds MainActivity as Android launches it; the device reports OpenGL ES 2.0 unless told not to. */
    private void build(Intent intent, boolean glEs2) {
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        activity = controller.get();
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reads as 2.0 and
        // passes the engine stub's check against 0x20000, while 0 fails it.
        info.reqGlEsVersion = glEs2 ? 0x20000 : 0;
        // Set before any lifecycle step, so whichever step calls checkGlEsVersion already sees
        // this value.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    private void launch(Intent intent) {
        build(intent, true);
        // setup runs create, start, postCreate, resume and visible. The idle that follows delivers
        // the engine's posted running state, after which the sign-in message has been sent.
        controller.setup();
        idle();
    }

    private void launch() {
        launch(new Intent(Intent.ACTION_MAIN));
    }

    private static void idle() {
        // Runs everything queued on the paused main looper: the engine stub's running-state post
        // and anything the handlers post in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EgretNativeAndroid engine() {
        // Reads the activity's private engine field by name. It holds the stub, whose recorded
        // traffic the tests inspect.
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    private void game(String name, String message) {
        // Plays the game calling a registered interface; the stub ignores a name the activity
        // never registered. The idle lets any posted follow-up work finish before the assertions
        // run.
        engine().callFromGame(name, message);
        idle();
    }

    private List<String[]> sent() {
        // This is the stub's own list, not a copy, so a size taken earlier can be compared with a
        // later one.
        return engine().sentToGame();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Gives null when the tag logged nothing; the submitAccount test relies on this for the
        // type that has no report.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startShowsSplashThenSignsIn() throws Exception {
        // Robolectric creates the application class declared in the manifest, so this checks that
        // QzsgApplication is the one declared.
        assertTrue(RuntimeEnvironment.getApplication() instanceof QzsgApplication);
        build(new Intent(Intent.ACTION_MAIN), true);
        controller.create();
        FrameLayout root = ReflectionHelpers.getField(activity, "rootLayout");
        // After create alone, the root's first child is a splash image that has a drawable.
        assertTrue(((ImageView) root.getChildAt(0)).getDrawable() != null);

        controller.start().resume().visible();
        idle();
        // Once the looper has run, the splash is removed and exactly one message, the sign-in, has
        // gone to the game. The stub's token is a random UUID, so only that it is not empty is
        // checked.
        assertEquals(0, root.getChildCount());
        assertEquals(1, sent().size());
        assertEquals("onAppLoginSucc", sent().get(0)[0]);
        JSONObject login = new JSONObject(sent().get(0)[1]);
        assertFalse(login.getString("token").isEmpty());
        assertEquals("YOUR_GAME_ID", login.getString("gameId"));
    }

    @Test
    public void paymentShowsTheUnpaidErrorAndABadCurrencyIsLogged() {
        launch();
        game("payment", "{\"amount\":6.99,\"currency\":\"USD\",\"goods_id\":\"gem60\",\"role_id\":\"r7\"}");
        String toast = ShadowToast.getTextOfLatestToast();
        // The billing stub always fails with the order, amount and currency in its message, so the
        // toast shows that error after "Game: ".
        assertTrue(toast, toast.startsWith("Game: ") && toast.contains("gem60") && toast.contains("not paid"));

        ShadowToast.reset();
        // This request never reaches the billing error toast: nothing is shown, and the
        // payment-failure line is logged under Devon=== instead.
        game("payment", "{\"amount\":1,\"currency\":\"ZZZ\"}");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("游戏支付异常", lastLog("Devon==="));
    }

    @Test
    public void submitAccountSendsTheReportOfEachType() {
        launch();
        // Indexed by the type the game sends. Type 3 has no report, so nothing is logged for it.
        // Type 7 is the server selection, whose stub line ends at the server name, which is why
        // the role check skips it.
        String[] reports = {"reportRoleEnter", "reportRoleCreate", "reportRoleLevelUp", null,
                "reportRoleCompleteNewbie", "reportRoleCompleteAllDailyTask", "reportRoleJoinGameGuild",
                "reportServerSelect"};
        for (int type = 0; type < reports.length; type++) {
            // Cleared each round so that lastLog sees only this round's line, or null.
            ShadowLog.clear();
            game("submitAccount", ROLE.replace("\"type\":0", "\"type\":" + type));
            String report = lastLog("UnlockGame");
            if (reports[type] == null) {
                assertNull(report);
                continue;
            }
            assertTrue(report, report.startsWith(reports[type] + " appName=Game serverId=s1 serverName=East"));
            if (type != 7) {
                assertTrue(report, report.endsWith("roleId=r7 roleName=Liu roleLevel=12"));
            }
        }
    }

    @Test
    public void copyCodePutsTheMessageOnTheClipboard() {
        launch();
        game("copyCode", "GIFT-2026");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The message text goes to the clipboard unchanged, as the first item of the primary clip.
        assertEquals("GIFT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openUrlAndOpenStoreStartTheirPages() {
        launch();
        game("openUrl", "https://example.com/news");
        // getNextStartedActivity takes the intent off the queue, so each call sees the next
        // started intent once.
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.com/news", browse.getDataString());

        game("openStore", "");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
    }

    @Test
    public void customerServiceAndCdnErrorsReachTheSdk() {
        launch();
        game("openCustomer", "");
        assertTrue(lastLog("UnlockGame").startsWith("openCustomerServicePage"));

        game("reportCdnResources", "{\"url\":\"https://cdn.example/a.png\",\"status\":\"503\"}");
        // The status string goes into info as requestCode:503. With no status, as in the next
        // call, the code reported is 404.
        assertEquals("cdnResourcesRequestFlowError url=https://cdn.example/a.png info=requestCode:503", lastLog("UnlockGame"));
        game("reportCdnResources", "{\"url\":\"https://cdn.example/b.png\"}");
        assertTrue(lastLog("UnlockGame").endsWith("info=requestCode:404"));
    }

    @Test
    public void backKeyAsksTheGameOnceAfterSignInUntilItAnswers() {
        build(new Intent(Intent.ACTION_MAIN), true);
        controller.create();
        activity.onBackPressed();
        // Before the looper runs, the engine has not reported running and sign-in has not
        // happened, so a back press sends nothing.
        assertTrue(sent().isEmpty());

        idle();
        activity.onBackPressed();
        activity.onBackPressed();
        // Two presses, but only one isBackPressed message goes out after the sign-in message:
        // further presses are dropped while the game has not answered.
        assertEquals(2, sent().size());
        assertEquals("isBackPressed", sent().get(1)[0]);

        // Answer 1 means the game handled the key itself. No exit dialog appears, and the next
        // press asks again, which makes three messages.
        game("isBackPressed", "1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        assertEquals(3, sent().size());
    }

    private void leaveFromTheExitDialog() {
        // Answer 0 hands the exit decision to the SDK's dialog. Clicking its positive button takes
        // the Leave path.
        game("isBackPressed", "0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void leavingWithoutARoleEndsTheProcess() {
        launch();
        leaveFromTheExitDialog();
        // With no role reported, leaving finishes the activity and kills the process, with no quit
        // report.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void leavingAfterARoleReportsTheQuitAndEndsTheGame() {
        launch();
        game("submitAccount", ROLE);
        leaveFromTheExitDialog();
        // After a submitAccount, leaving reports the quit with the stored role and then tells the
        // engine to end the game.
        assertTrue(lastLog("UnlockGame").startsWith("reportRoleQuit appName=Game serverId=s1 serverName=East roleId=r7"));
        assertTrue(engine().isGameEnded());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchJumpTipIsSentOnlyWhenTheLaunchCarriesOne() throws Exception {
        // Any one of the four jump extras is enough for the stub to return launch data.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("jumpLoadingDesc", "Opening event")
                .putExtra("jumpType", "event").putExtra("jumpValue", "42").putExtra("jumpDetails", "spring"));
        game("getLaunchJumpTip", "");
        String[] last = sent().get(sent().size() - 1);
        assertEquals("onAppLaunchJumpTip", last[0]);
        String prefix = "javascript:onAppLaunchJumpTip('";
        assertTrue(last[1], last[1].startsWith(prefix) && last[1].endsWith("')"));
        // Strips the prefix and the two closing characters, quote and parenthesis, leaving the
        // JSON of the four fields.
        JSONObject jump = new JSONObject(last[1].substring(prefix.length(), last[1].length() - 2));
        assertEquals("Opening event", jump.getString("jumpLoadingDesc"));
        assertEquals("event", jump.getString("jumpType"));
        assertEquals("42", jump.getString("jumpValue"));
        assertEquals("spring", jump.getString("jumpDetails"));
    }

    @Test
    public void launchJumpTipWithoutLaunchDataSendsNothing() {
        launch();
        int before = sent().size();
        game("getLaunchJumpTip", "");
        // With none of the extras, the stub returns null launch data and nothing is sent.
        assertEquals(before, sent().size());
    }

    @Test
    public void deviceWithoutOpenGlEs2GetsAToastAndNoGame() {
        build(new Intent(Intent.ACTION_MAIN), false);
        // reqGlEsVersion 0 fails the engine's check, so setup ends with a toast and the content
        // view is left without children.
        controller.setup();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void configurationChangeKeepsTheActivityImmersive() {
        launch();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // Compares the decor view's system UI flags as one combined int after the change.
        assertEquals(6918, controller.get().getWindow().getDecorView().getSystemUiVisibility());
        // The same instance means the change was handled in place rather than by recreating the
        // activity.
        assertTrue(activity == controller.get());
    }

    @Test
    public void engineErrorsAreLogged() {
        launch();
        game("@onError", "texture lost");
        // The engine error interfaces only log their name and text under Devon===, the same tag
        // the payment error uses.
        assertEquals("Get @onError: texture lost", lastLog("Devon==="));
        game("@onJSError", "undefined is not a function");
        assertEquals("Get @onJSError: undefined is not a function", lastLog("Devon==="));
    }
}
