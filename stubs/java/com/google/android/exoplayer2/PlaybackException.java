// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.PlaybackException): an error with its code.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCodeName() {
        return "ERROR_CODE_" + errorCode;
    }
}
