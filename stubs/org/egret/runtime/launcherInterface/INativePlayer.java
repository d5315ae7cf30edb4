/*
 * Stand-in for the Egret Native engine's player interface, which no registry serves:
 * only the member MainActivity uses.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
