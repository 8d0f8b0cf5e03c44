// Stand-in for Media3 (androidx.media3.exoplayer.DefaultLoadControl): the default buffering policy.
package androidx.media3.exoplayer;

public class DefaultLoadControl implements LoadControl {
}
