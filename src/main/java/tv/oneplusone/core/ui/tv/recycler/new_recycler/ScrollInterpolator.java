/*
 * Linear interpolator whose slope can change mid-run without a jump in output. getInterpolation
 * returns scale * input - offset and records the input. setScale uses that recorded input to move
 * the offset, so the curve keeps its current value at that point.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler;

import android.view.animation.Interpolator;

public final class ScrollInterpolator implements Interpolator {
    private float offset;
    private float lastInput;
    private float scale = 1.0F;

    /**
     * setScale runs before the fields are zeroed, so the offset change it makes is cleared
     * afterwards.
     */
    public final void reset() {
        this.setScale(1.0F);
        this.offset = 0.0F;
        this.lastInput = 0.0F;
    }

    public final float getScale() {
        return this.scale;
    }

    // Shifts the offset so the output at the last input stays continuous after the scale changes
    public final void setScale(float newScale) {
        if (this.scale == newScale) {
            return;
        }

        float before = this.getInterpolation(this.lastInput);
        this.scale = newScale;
        float after = this.getInterpolation(this.lastInput);
        // Example: scale 1, offset 0, last input 0.5 gives before 0.5; with scale 2, after is 1.0
        // and offset becomes 0.5. The output at 0.5 stays 0.5, and at 1.0 it is 1.5.
        this.offset += after - before;
    }

    @Override
    public float getInterpolation(float input) {
        float result = this.scale * input - this.offset;
        this.lastInput = input;
        return result;
    }
}
