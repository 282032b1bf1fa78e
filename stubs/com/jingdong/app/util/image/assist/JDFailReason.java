/*
 * Stand-in for the shopping app's SDK: why an image failed to load.
 */
package com.jingdong.app.util.image.assist;

/**
 * Wraps the error of a failed image load.
 */
public class JDFailReason {
    private final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
