// Stand-in for AndroidX ConstraintLayout (androidx.constraintlayout.widget.ConstraintSet): changes to
// a ConstraintLayout's children collected, then applied at once (here: alpha).
package androidx.constraintlayout.widget;

import android.view.View;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only children's alpha is cloned and applied, whereas the library's set carries every constraint
 * and size.
 */
public class ConstraintSet {
    private final Map<Integer, Float> alphas = new LinkedHashMap<>();

    public void clone(ConstraintLayout layout) {
        alphas.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v.getId() != View.NO_ID) alphas.put(v.getId(), v.getAlpha());
        }
    }

    public void setAlpha(int viewId, float alpha) {
        alphas.put(viewId, alpha);
    }

    public void applyTo(ConstraintLayout layout) {
        for (Map.Entry<Integer, Float> e : alphas.entrySet()) {
            View v = layout.findViewById(e.getKey());
            if (v != null) v.setAlpha(e.getValue());
        }
    }
}
