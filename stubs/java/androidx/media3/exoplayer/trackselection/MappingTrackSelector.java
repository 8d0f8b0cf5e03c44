// Stand-in for Media3's mapping track selector (androidx.media3.exoplayer.trackselection.MappingTrackSelector):
// holds the mapped track info of the current media, null until a call sets it (nothing is probed here).
// MappedTrackInfo is the mapped track info.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.exoplayer.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    private MappedTrackInfo currentMappedTrackInfo;

    public MappedTrackInfo getCurrentMappedTrackInfo() { return currentMappedTrackInfo; }

    public void setCurrentMappedTrackInfo(MappedTrackInfo info) { currentMappedTrackInfo = info; }

    public static final class MappedTrackInfo {
        private final int[] rendererTypes;
        private final TrackGroupArray[] trackGroups;
        private final int[][][] support;

        public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] trackGroups, int[][][] support) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
            this.support = support;
        }

        public int getRendererCount() { return rendererTypes.length; }

        public int getRendererType(int rendererIndex) { return rendererTypes[rendererIndex]; }


        public TrackGroupArray getTrackGroups(int rendererIndex) { return trackGroups[rendererIndex]; }

        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return support[rendererIndex][groupIndex][trackIndex];
        }

        /** 16 (seamless adaptation) when every listed track is handled (4), else 0. */
        public int getAdaptiveSupport(int rendererIndex, int groupIndex, int[] trackIndices) {
            for (int track : trackIndices) {
                if (track < 0 || getTrackSupport(rendererIndex, groupIndex, track) != 4) return 0;
            }
            return 16;
        }
    }
}
