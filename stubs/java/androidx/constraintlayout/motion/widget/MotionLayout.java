// Stand-in for AndroidX ConstraintLayout's MotionLayout (androidx.constraintlayout.motion.widget.MotionLayout):
// a ConstraintLayout that keeps which of its states (constraint set ids) it is in; a transition lands on
// its target state at once, without animating.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionLayout extends ConstraintLayout {
    private int currentState = -1;

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void transitionToState(int id) {
        currentState = id;
    }

    /** Sets the transition from beginId to endId; the layout stands at its beginning. */
    public void setTransition(int beginId, int endId) {
        currentState = beginId;
    }
}
