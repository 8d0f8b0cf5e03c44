// Stand-in for Media3's media load data (androidx.media3.exoplayer.source.MediaLoadData): a is the data
// type, f and g the media start and end times in ms.
package androidx.media3.exoplayer.source;

public final class MediaLoadData {
    public final int a;
    public final long f;
    public final long g;

    public MediaLoadData(int dataType, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.a = dataType;
        this.f = mediaStartTimeMs;
        this.g = mediaEndTimeMs;
    }
}
