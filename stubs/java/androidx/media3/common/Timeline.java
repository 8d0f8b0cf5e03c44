// Stand-in for Media3 (androidx.media3.common.Timeline): the player's timeline of one window and
// one period, holding the source's manifest, duration and liveness. Also called as r1.A_2 (pointed
// here); n and f are the short names the files call for getWindow and getPeriod.
package androidx.media3.common;

public class Timeline {
    /** "Unknown" for times, as the files compare against -9223372036854775807. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Object manifest;
    private final long durationMs;
    private final boolean live;

    public Timeline(Object manifest, long durationMs, boolean live) {
        this.manifest = manifest;
        this.durationMs = durationMs;
        this.live = live;
    }

    public static final class Window {
        /** The source's manifest (an HlsManifest for HLS sources), or null. */
        public Object d;
        public long durationMs = TIME_UNSET;
        public boolean isLive;

        /** Duration of the window in milliseconds, or TIME_UNSET. */
        public long d() { return durationMs; }

        /** Whether the window is live. */
        public boolean f() { return isLive; }
    }

    public static final class Period {
        public long durationMs = TIME_UNSET;
    }

    public Window getWindow(int index, Window window) {
        window.d = manifest;
        window.durationMs = durationMs;
        window.isLive = live;
        return window;
    }

    public Period getPeriod(int index, Period period) {
        period.durationMs = durationMs;
        return period;
    }

    public Window n(int index, Window window) { return getWindow(index, window); }

    public Period f(int index, Period period) { return getPeriod(index, period); }
}
