// Stand-in for Media3 (androidx.media3.exoplayer.trackselection.DefaultTrackSelector): keeps the
// selection parameters the app sets (disabled renderers, overrides, size limits). Also called as
// O1.n_2 (pointed here; its e_2.a_2 is Parameters.Builder and f_2 SelectionOverride). The short
// names are the files': H builds upon the parameters, g0 and m set them; on the builder z0
// disables a renderer, n0 and m0 clear overrides, A0 sets one and F builds.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import androidx.media3.exoplayer.source.TrackGroupArray;

public class DefaultTrackSelector extends MappingTrackSelector {
    private Parameters parameters = new Parameters(new Parameters.Builder());

    public DefaultTrackSelector(Context context) {
    }

    /**
     * The context and the factory are dropped, so no adaptation setting reaches any selection,
     * unlike Media3, which builds its adaptive selections with that factory.
     */
    public DefaultTrackSelector(Context context, AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

    public Parameters getParameters() { return parameters; }

    public Parameters.Builder buildUponParameters() { return new Parameters.Builder(parameters); }

    /**
     * Only stores the parameters; Media3 also starts a new track selection when they change.
     */
    public void setParameters(Parameters parameters) { this.parameters = parameters; }

    public void setParameters(Parameters.Builder builder) { this.parameters = builder.F(); }

    public Parameters.Builder H() { return buildUponParameters(); }

    public void g0(Parameters.Builder builder) { setParameters(builder); }

    public void m(Parameters parameters) { setParameters(parameters); }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            // The indices are copied but left in the given order, while Media3 sorts its copy.
            this.tracks = tracks.clone();
        }

        /** Whether the override selects the given track. */
        public boolean a(int track) {
            for (int t : tracks) if (t == track) return true;
            return false;
        }
    }

    public static final class Parameters {
        public final int maxVideoWidth;
        public final int maxVideoHeight;
        private final Set<Integer> disabledRenderers;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;

        Parameters(Builder builder) {
            maxVideoWidth = builder.maxVideoWidth;
            maxVideoHeight = builder.maxVideoHeight;
            disabledRenderers = new HashSet<>(builder.disabledRenderers);
            overrides = copy(builder.overrides);
        }

        public boolean getRendererDisabled(int rendererIndex) { return disabledRenderers.contains(rendererIndex); }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> map = overrides.get(rendererIndex);
            // Keys on the TrackGroupArray, which in these stubs has no equals or hashCode, so only
            // the very same instance finds the override, whereas Media3 compares groups by
            // content.
            return map == null ? null : map.get(groups);
        }

        private static Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy(Map<Integer, Map<TrackGroupArray, SelectionOverride>> from) {
            Map<Integer, Map<TrackGroupArray, SelectionOverride>> to = new HashMap<>();
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> e : from.entrySet()) to.put(e.getKey(), new HashMap<>(e.getValue()));
            return to;
        }

        public static final class Builder {
            private int maxVideoWidth = Integer.MAX_VALUE;
            private int maxVideoHeight = Integer.MAX_VALUE;
            private final Set<Integer> disabledRenderers = new HashSet<>();
            private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();

            Builder() {
            }

            Builder(Parameters parameters) {
                maxVideoWidth = parameters.maxVideoWidth;
                maxVideoHeight = parameters.maxVideoHeight;
                disabledRenderers.addAll(parameters.disabledRenderers);
                overrides.putAll(copy(parameters.overrides));
            }

            public Builder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
                this.maxVideoWidth = maxVideoWidth;
                this.maxVideoHeight = maxVideoHeight;
                return this;
            }

            public Builder clearVideoSizeConstraints() {
                return setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }

            /** Disables (true) or enables renderer rendererIndex. */
            public Builder z0(int rendererIndex, boolean disabled) {
                if (disabled) disabledRenderers.add(rendererIndex); else disabledRenderers.remove(rendererIndex);
                return this;
            }

            /** Clears every override of renderer rendererIndex. */
            public Builder n0(int rendererIndex) {
                overrides.remove(rendererIndex);
                return this;
            }

            /** Clears the override of renderer rendererIndex for the given groups. */
            public Builder m0(int rendererIndex, TrackGroupArray groups) {
                Map<TrackGroupArray, SelectionOverride> map = overrides.get(rendererIndex);
                if (map != null) map.remove(groups);
                return this;
            }

            /** Sets the override of renderer rendererIndex for the given groups. */
            public Builder A0(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
                Map<TrackGroupArray, SelectionOverride> map = overrides.get(rendererIndex);
                if (map == null) overrides.put(rendererIndex, map = new HashMap<>());
                map.put(groups, override);
                return this;
            }

            public Parameters F() { return new Parameters(this); }
        }
    }
}
