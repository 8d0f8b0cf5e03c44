// Stand-in for Media3's media load data (androidx.media3.exoplayer.source.MediaLoadData): the data type
// and the media start and end times in ms.
package androidx.media3.exoplayer.source;

public final class MediaLoadData {
    public final int dataType;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public MediaLoadData(int dataType, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.dataType = dataType;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
