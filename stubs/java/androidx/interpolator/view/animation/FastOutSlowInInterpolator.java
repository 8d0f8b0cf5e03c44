// Stand-in for AndroidX Interpolator's fast-out-slow-in interpolator
// (androidx.interpolator.view.animation.FastOutSlowInInterpolator): the cubic curve (0.4, 0) (0.2, 1)
// through the framework's PathInterpolator.
package androidx.interpolator.view.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator implements Interpolator {
    private final Interpolator curve = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
