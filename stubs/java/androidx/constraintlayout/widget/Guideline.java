// Stand-in for AndroidX ConstraintLayout (androidx.constraintlayout.widget.Guideline): an invisible
// line of a ConstraintLayout that children can be constrained to.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stays GONE because visibility changes are ignored. ConstraintLayout places it from begin, then
 * end, then percent, in that order.
 */
public class Guideline extends View {
    public Guideline(Context context) {
        super(context);
        super.setVisibility(GONE);
    }

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(GONE);
    }

    public Guideline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
    }

    private ConstraintLayout.LayoutParams params() {
        return (ConstraintLayout.LayoutParams) getLayoutParams();
    }

    public void setGuidelinePercent(float ratio) {
        ConstraintLayout.LayoutParams p = params();
        p.guidePercent = ratio;
        p.guideBegin = ConstraintLayout.LayoutParams.UNSET;
        p.guideEnd = ConstraintLayout.LayoutParams.UNSET;
        setLayoutParams(p);
    }

    public void setGuidelineBegin(int margin) {
        ConstraintLayout.LayoutParams p = params();
        p.guideBegin = margin;
        setLayoutParams(p);
    }

    public void setGuidelineEnd(int margin) {
        ConstraintLayout.LayoutParams p = params();
        p.guideEnd = margin;
        setLayoutParams(p);
    }
}
