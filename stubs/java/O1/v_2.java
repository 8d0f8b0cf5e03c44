// Stand-in for Media3's mapping track selector (called under the mangled name O1.v_2; the files
// never name it otherwise): holds the mapped track info of the current media, null until a call
// sets it (nothing is probed here). a_2 is the mapped track info; its d, e, f, g and b are the
// renderer count, renderer type, track groups, track support and adaptive support.
package O1;

import L1.z_2;

public abstract class v_2 {
    private a_2 currentMappedTrackInfo;

    public a_2 getCurrentMappedTrackInfo() { return currentMappedTrackInfo; }

    public void setCurrentMappedTrackInfo(a_2 info) { currentMappedTrackInfo = info; }

    public a_2 o() { return currentMappedTrackInfo; }

    public static final class a_2 {
        private final int[] rendererTypes;
        private final z_2[] trackGroups;
        private final int[][][] support;

        public a_2(int[] rendererTypes, z_2[] trackGroups, int[][][] support) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
            this.support = support;
        }

        public int d() { return rendererTypes.length; }

        public int e(int rendererIndex) { return rendererTypes[rendererIndex]; }

        public z_2 f(int rendererIndex) { return trackGroups[rendererIndex]; }

        public z_2 getTrackGroups(int rendererIndex) { return trackGroups[rendererIndex]; }

        public int g(int rendererIndex, int groupIndex, int trackIndex) {
            return support[rendererIndex][groupIndex][trackIndex];
        }

        /** 16 (seamless adaptation) when every listed track is handled (4), else 0. */
        public int b(int rendererIndex, int groupIndex, int[] trackIndices) {
            for (int track : trackIndices) {
                if (track < 0 || g(rendererIndex, groupIndex, track) != 4) return 0;
            }
            return 16;
        }
    }
}
