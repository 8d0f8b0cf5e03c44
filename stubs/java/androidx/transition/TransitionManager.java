// Stand-in for AndroidX Transition (androidx.transition.TransitionManager): animates the next
// layout change of a scene root.
package androidx.transition;

import android.view.ViewGroup;

public class TransitionManager {
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : transition.platform);
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot);
    }
}
