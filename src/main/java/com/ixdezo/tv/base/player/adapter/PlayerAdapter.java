/*
 * Base for player back ends: subclasses implement the position, state and transport methods, while
 * the base keeps one optional listener. The listener interface gathers playback-state, error and
 * progress callbacks, and its nested defaults class offers static versions of two of them.
 */
package com.ixdezo.tv.base.player.adapter;

public abstract class PlayerAdapter {

    public abstract long getCurrentPosition();
    public abstract long getDuration();
    public abstract long getBufferedPosition();
    public abstract boolean isPlaying();
    public abstract boolean isReady();
    public abstract void prepare();
    public abstract void play();
    public abstract void pause();
    public abstract void seekTo(long position);
    public abstract void setPlayWhenReady(boolean playWhenReady);
    public abstract void release();

    /**
     * Single listener slot that reads back null until set; setListener replaces it, and passing
     * null clears it.
     */
    private PlayerAdapterListener listener;

    public final PlayerAdapterListener getListener() {
        return listener;
    }

    public final void setListener(PlayerAdapterListener listener) {
        this.listener = listener;
    }

    public interface PlayerAdapterListener {
        void onStart();
        void onPause();
        void onStop();
        void onSeekStart();
        void onEnd();
        void onPlay();

        void onError(int errorCode, String error);
        void onPlayWhenReadyChanged(boolean playWhenReady);
        void onProgress(int progressInMillis, int totalProgress);

        /**
         * Static methods with empty bodies; calling them has no effect on the listener passed in.
         */
        abstract class PlayerAdapterListenerDefaults {
            public static void onPlayWhenReadyChanged(PlayerAdapterListener players, boolean playWhenReady) {}
            public static void onError(PlayerAdapterListener players, int code, String message) {}
        }
    }
}
