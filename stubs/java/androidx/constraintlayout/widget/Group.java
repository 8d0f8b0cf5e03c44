// Stand-in for AndroidX ConstraintLayout (androidx.constraintlayout.widget.Group): shows or hides the
// sibling views it refers to together with itself.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pushes its visibility to referenced siblings only when its own setVisibility runs, on attach
 * included. The library's Group reapplies it before each layout, overriding views changed
 * directly.
 */
public class Group extends View {
    private int[] referencedIds = new int[0];
    private String referencedNames;

    public Group(Context context) {
        super(context);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("constraint_referenced_ids".equals(attrs.getAttributeName(i))) referencedNames = attrs.getAttributeValue(i);
            }
        }
    }

    public Group(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setReferencedIds(int[] ids) {
        referencedIds = ids.clone();
        referencedNames = null;
    }

    public int[] getReferencedIds() {
        if (referencedNames != null) {
            String[] names = referencedNames.split(",");
            int[] ids = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                ids[i] = getResources().getIdentifier(names[i].trim(), "id", getContext().getPackageName());
            }
            referencedIds = ids;
            referencedNames = null;
        }
        return referencedIds;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (!(getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) getParent();
        for (int id : getReferencedIds()) {
            View v = parent.findViewById(id);
            if (v != null) v.setVisibility(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVisibility(getVisibility());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
