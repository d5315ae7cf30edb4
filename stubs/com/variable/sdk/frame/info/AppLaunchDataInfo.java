/*
 * Stand-in for the publisher SDK's launch data, which no registry serves: where a launch asks the game to jump.
 */
package com.variable.sdk.frame.info;

public class AppLaunchDataInfo {
    private final String jumpLoadingDesc;
    private final String jumpType;
    private final String jumpValue;
    private final String jumpDetails;

    public AppLaunchDataInfo(String jumpLoadingDesc, String jumpType, String jumpValue, String jumpDetails) {
        this.jumpLoadingDesc = jumpLoadingDesc;
        this.jumpType = jumpType;
        this.jumpValue = jumpValue;
        this.jumpDetails = jumpDetails;
    }

    public String getJumpLoadingDesc() {
        return jumpLoadingDesc;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getJumpDetails() {
        return jumpDetails;
    }
}
