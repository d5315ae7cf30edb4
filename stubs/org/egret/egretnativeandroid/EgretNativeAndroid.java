/*
 * Stand-in for the Egret Native engine, which no registry serves and which is not rebuilt here.
 * It renders nothing and loads nothing from the game's URL. It keeps the interfaces the app
 * registers, lets the game's side call them by name (callFromGame), and keeps in order what the
 * app sends to the game (sentToGame).
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String[]> sent = new ArrayList<>();
    private FrameLayout rootLayout;
    private boolean gameEnded;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String url) {
        rootLayout = new FrameLayout(activity);
        new Handler(Looper.getMainLooper()).post(() -> callFromGame("@onState", "{\"state\":\"running\"}"));
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        sent.add(new String[]{name, message});
    }

    /** The game's side: calls the interface the app registered under this name. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface != null) {
            nativeInterface.callback(message);
        }
    }

    /** The game's side: each name and message the app sent, in order. */
    public List<String[]> sentToGame() {
        return sent;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void exitGame() {
        // In this stub, exitGame only sets the flag that isGameEnded reads; in the engine, it
        // stops the running game.
        gameEnded = true;
    }

    public boolean isGameEnded() {
        return gameEnded;
    }
}
