/*
 * Stand-in for the publisher SDK's application class, which no registry serves.
 */
package com.variable.sdk.unlockgame;

import android.app.Application;

public class UnlockGameApplication extends Application {
}
