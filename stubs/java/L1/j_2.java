// Stand-in for Media3's media load data (called under the mangled name L1.j_2; the files never
// name it otherwise): a is the data type, f and g the media start and end times in ms.
package L1;

public final class j_2 {
    public final int a;
    public final long f;
    public final long g;

    public j_2(int dataType, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.a = dataType;
        this.f = mediaStartTimeMs;
        this.g = mediaEndTimeMs;
    }
}
