// Stand-in for Media3 (androidx.media3.exoplayer.LoadControl): the player's buffering policy.
package androidx.media3.exoplayer;

public interface LoadControl {
}
