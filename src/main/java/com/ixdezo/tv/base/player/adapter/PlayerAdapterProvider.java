/*
 * Supplies the current player adapter, which may be null, plus a flag for active playback. The
 * nested delegates class calls getPlayerAdapter() afresh on every use, so a swapped or cleared
 * adapter is picked up at once; with no adapter, reads return -1 or false and commands do nothing.
 */
package com.ixdezo.tv.base.player.adapter;

public interface PlayerAdapterProvider {

    boolean isPlaybackActive();
    PlayerAdapter getPlayerAdapter();

    abstract class PlayerAdapterDelegates {
        public static long getCurrentPosition(PlayerAdapterProvider provider) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            // -1 marks a missing adapter, so callers must tell it apart from a real position of 0.
            return adapter == null ? -1 : adapter.getCurrentPosition();
        }

        public static long getDuration(PlayerAdapterProvider provider) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            return adapter == null ? -1 : adapter.getDuration();
        }

        public static long getBufferedPosition(PlayerAdapterProvider provider) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            return adapter == null ? -1 : adapter.getBufferedPosition();
        }

        /**
         * Reports active only when an adapter exists and its isPlaying() is true; isReady() plays
         * no part here.
         */
        public static boolean isPlaybackActive(PlayerAdapterProvider provider) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            return adapter != null && adapter.isPlaying();
        }

        public static boolean isReady(PlayerAdapterProvider provider) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            return adapter != null && adapter.isReady();
        }

        /**
         * With no adapter the call is dropped silently, with no error raised.
         */
        public static void play(PlayerAdapterProvider provider) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            if (adapter != null) {
                adapter.play();
            }
        }

        public static void pause(PlayerAdapterProvider provider) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            if (adapter != null) {
                adapter.pause();
            }
        }

        public static void seekTo(PlayerAdapterProvider provider, long position) {
            PlayerAdapter adapter = provider.getPlayerAdapter();
            if (adapter != null) {
                adapter.seekTo(position);
            }
        }
    }
}
