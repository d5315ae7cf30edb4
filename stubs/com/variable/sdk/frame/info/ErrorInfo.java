/*
 * Stand-in for the publisher SDK's error report, which no registry serves: a code and a message.
 */
package com.variable.sdk.frame.info;

public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "error " + code + ": " + message;
    }
}
