// Stand-in for Media3's load event info (androidx.media3.exoplayer.source.LoadEventInfo): passed along
// with load events; the files read nothing from it.
package androidx.media3.exoplayer.source;

public final class LoadEventInfo {
}
