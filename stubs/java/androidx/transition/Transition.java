// Stand-in for AndroidX Transition (androidx.transition.Transition): a transition run by the
// platform's transition framework.
package androidx.transition;

import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Passes every call to a platform transition, whereas AndroidX Transition runs its own
 * implementation.
 */
public abstract class Transition {
    final android.transition.Transition platform;

    Transition(android.transition.Transition platform) {
        this.platform = platform;
    }

    public Transition setDuration(long duration) {
        platform.setDuration(duration);
        return this;
    }

    public long getDuration() {
        return platform.getDuration();
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        platform.setInterpolator(interpolator);
        return this;
    }

    public TimeInterpolator getInterpolator() {
        return platform.getInterpolator();
    }

    public Transition excludeTarget(View target, boolean exclude) {
        platform.excludeTarget(target, exclude);
        return this;
    }

    public Transition addTarget(View target) {
        platform.addTarget(target);
        return this;
    }
}
