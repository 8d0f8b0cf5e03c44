// Stand-in for AndroidX ConstraintLayout (androidx.constraintlayout.widget.ConstraintLayout): places
// each child against the parent, sibling edges or guidelines given in its LayoutParams (read from
// the layout's layout_constraint* attributes); a child constrained on both sides is centred by its
// bias, or stretched between them when its size is 0dp. Chains and barriers are not laid out.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;

/**
 * Measures children, then works out each child's frame from its constraints and keeps the frames
 * in a map for the current pass, which onLayout reuses. A chain of sibling look-ups deeper than 32
 * stops there. An edge constrained to the parent lands on the parent's bounds, not inside its
 * padding, unlike the library, which keeps such children within the padding.
 */
public class ConstraintLayout extends ViewGroup {
    private final Map<View, int[]> frames = new HashMap<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        boolean wrapW = MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY;
        boolean wrapH = MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(spec(lp.width, w, widthSpec), spec(lp.height, h, heightSpec));
        }
        frames.clear();
        int maxR = 0, maxB = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] f = frame(child, w, h, 0);
            maxR = Math.max(maxR, f[2]);
            maxB = Math.max(maxB, f[3]);
        }
        int mw = wrapW ? Math.min(maxR + getPaddingRight(), w == 0 ? Integer.MAX_VALUE : w) : w;
        int mh = wrapH ? Math.min(maxB + getPaddingBottom(), h == 0 ? Integer.MAX_VALUE : h) : h;
        setMeasuredDimension(mw, mh);
        if (mw != w || mh != h) {
            frames.clear();
            for (int i = 0; i < getChildCount(); i++) frame(getChildAt(i), mw, mh, 0);
        }
    }

    private static int spec(int size, int parent, int parentSpec) {
        if (size == LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.EXACTLY);
        if (size == LayoutParams.WRAP_CONTENT || size == 0) {
            return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    /** left, top, right, bottom of a child within this layout. */
    private int[] frame(View child, int w, int h, int depth) {
        int[] known = frames.get(child);
        if (known != null) return known;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int[] f;
        if (child instanceof Guideline) {
            boolean vertical = lp.orientation == LayoutParams.VERTICAL;
            int extent = vertical ? w : h;
            int at = lp.guideBegin >= 0 ? lp.guideBegin
                    : lp.guideEnd >= 0 ? extent - lp.guideEnd
                    : lp.guidePercent >= 0 ? Math.round(extent * lp.guidePercent) : 0;
            f = vertical ? new int[] {at, 0, at, h} : new int[] {0, at, w, at};
        } else if (child.getVisibility() == GONE || depth > 32) {
            // A GONE child gets an empty frame at the layout's origin. The library instead
            // collapses a gone widget to a point where its constraints place it, so views
            // constrained to it keep their place.
            f = new int[] {0, 0, 0, 0};
        } else {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            int left = edge(rtl ? lp.endToEnd : lp.startToStart, rtl ? lp.endToStart : lp.startToEnd, lp.leftToLeft, lp.leftToRight, true, w, h, depth);
            int right = edge(rtl ? lp.startToStart : lp.endToEnd, rtl ? lp.startToEnd : lp.endToStart, lp.rightToRight, lp.rightToLeft, false, w, h, depth);
            int top = edge(NONE, NONE, lp.topToTop, lp.topToBottom, true, h, w, depth, true);
            int bottom = edge(NONE, NONE, lp.bottomToBottom, lp.bottomToTop, false, h, w, depth, true);
            int[] x = place(left, right, lp.leftMargin, lp.rightMargin, lp.width, child.getMeasuredWidth(),
                    lp.horizontalBias, getPaddingLeft(), w - getPaddingRight());
            int[] y = place(top, bottom, lp.topMargin, lp.bottomMargin, lp.height, child.getMeasuredHeight(),
                    lp.verticalBias, getPaddingTop(), h - getPaddingBottom());
            f = new int[] {x[0], y[0], x[1], y[1]};
            if (x[1] - x[0] != child.getMeasuredWidth() || y[1] - y[0] != child.getMeasuredHeight()) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, x[1] - x[0]), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, y[1] - y[0]), MeasureSpec.EXACTLY));
            }
        }
        frames.put(child, f);
        return f;
    }

    private static final int NONE = LayoutParams.UNSET;

    private int edge(int sameAlias, int oppositeAlias, int same, int opposite, boolean start, int extent, int other, int depth) {
        return edge(sameAlias, oppositeAlias, same, opposite, start, extent, other, depth, false);
    }

    /** Where an edge is anchored: Integer.MIN_VALUE when unconstrained. */
    private int edge(int sameAlias, int oppositeAlias, int same, int opposite, boolean start, int extent, int other,
            int depth, boolean vertical) {
        int s = sameAlias != NONE ? sameAlias : same;
        int o = oppositeAlias != NONE ? oppositeAlias : opposite;
        int w = vertical ? other : extent, h = vertical ? extent : other;
        // "same": my start to target's start (or my end to target's end); "opposite": my start to target's end.
        if (s != NONE) {
            if (s == LayoutParams.PARENT_ID) return start ? 0 : extent;
            int[] f = sibling(s, w, h, depth);
            if (f != null) return vertical ? (start ? f[1] : f[3]) : (start ? f[0] : f[2]);
        }
        if (o != NONE) {
            if (o == LayoutParams.PARENT_ID) return start ? extent : 0;
            int[] f = sibling(o, w, h, depth);
            if (f != null) return vertical ? (start ? f[3] : f[1]) : (start ? f[2] : f[0]);
        }
        return Integer.MIN_VALUE;
    }

    private int[] sibling(int id, int w, int h, int depth) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getId() == id) return frame(v, w, h, depth + 1);
        }
        return null;
    }

    private static int[] place(int a, int b, int marginA, int marginB, int size, int measured, float bias, int min, int max) {
        boolean hasA = a != Integer.MIN_VALUE, hasB = b != Integer.MIN_VALUE;
        if (size == LayoutParams.MATCH_PARENT) return new int[] {min + marginA, max - marginB};
        if (hasA && hasB) {
            int from = a + marginA, to = b - marginB;
            if (size == 0) return new int[] {from, Math.max(from, to)};
            int start = from + Math.round((to - from - measured) * bias);
            return new int[] {start, start + measured};
        }
        if (hasA) return new int[] {a + marginA, a + marginA + measured};
        if (hasB) return new int[] {b - marginB - measured, b - marginB};
        return new int[] {min + marginA, min + marginA + measured};
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int[] f = frames.get(child);
            if (f == null) f = frame(child, r - l, b - t, 0);
            child.layout(f[0], f[1], f[2], f[3]);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;

        public int leftToLeft = UNSET, leftToRight = UNSET, rightToLeft = UNSET, rightToRight = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToTop = UNSET, bottomToBottom = UNSET;
        public int startToStart = UNSET, startToEnd = UNSET, endToStart = UNSET, endToEnd = UNSET;
        public float horizontalBias = 0.5f, verticalBias = 0.5f;
        public float guidePercent = UNSET;
        public int guideBegin = UNSET, guideEnd = UNSET;
        public int orientation = UNSET;
        /**
         * The ratio is read from XML but never used when sizing, whereas the library applies it to
         * a side set to 0dp.
         */
        public String dimensionRatio;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams p = (LayoutParams) source;
                leftToLeft = p.leftToLeft; leftToRight = p.leftToRight; rightToLeft = p.rightToLeft; rightToRight = p.rightToRight;
                topToTop = p.topToTop; topToBottom = p.topToBottom; bottomToTop = p.bottomToTop; bottomToBottom = p.bottomToBottom;
                startToStart = p.startToStart; startToEnd = p.startToEnd; endToStart = p.endToStart; endToEnd = p.endToEnd;
                horizontalBias = p.horizontalBias; verticalBias = p.verticalBias;
                guidePercent = p.guidePercent; guideBegin = p.guideBegin; guideEnd = p.guideEnd;
                orientation = p.orientation; dimensionRatio = p.dimensionRatio;
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                switch (name) {
                    case "layout_constraintLeft_toLeftOf": leftToLeft = anchor(attrs, i); break;
                    case "layout_constraintLeft_toRightOf": leftToRight = anchor(attrs, i); break;
                    case "layout_constraintRight_toLeftOf": rightToLeft = anchor(attrs, i); break;
                    case "layout_constraintRight_toRightOf": rightToRight = anchor(attrs, i); break;
                    case "layout_constraintTop_toTopOf": topToTop = anchor(attrs, i); break;
                    case "layout_constraintTop_toBottomOf": topToBottom = anchor(attrs, i); break;
                    case "layout_constraintBottom_toTopOf": bottomToTop = anchor(attrs, i); break;
                    case "layout_constraintBottom_toBottomOf": bottomToBottom = anchor(attrs, i); break;
                    case "layout_constraintStart_toStartOf": startToStart = anchor(attrs, i); break;
                    case "layout_constraintStart_toEndOf": startToEnd = anchor(attrs, i); break;
                    case "layout_constraintEnd_toStartOf": endToStart = anchor(attrs, i); break;
                    case "layout_constraintEnd_toEndOf": endToEnd = anchor(attrs, i); break;
                    case "layout_constraintHorizontal_bias": horizontalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "layout_constraintVertical_bias": verticalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "layout_constraintGuide_percent": guidePercent = attrs.getAttributeFloatValue(i, UNSET); break;
                    case "layout_constraintGuide_begin": guideBegin = dimension(c, attrs.getAttributeValue(i)); break;
                    case "layout_constraintGuide_end": guideEnd = dimension(c, attrs.getAttributeValue(i)); break;
                    case "layout_constraintDimensionRatio": dimensionRatio = attrs.getAttributeValue(i); break;
                    case "orientation": orientation = attrs.getAttributeIntValue(i, UNSET); break;
                    default: break;
                }
            }
        }

        private static int anchor(AttributeSet attrs, int i) {
            int id = attrs.getAttributeResourceValue(i, 0);
            if (id != 0) return id;
            String raw = attrs.getAttributeValue(i);
            return raw == null || raw.equals("parent") || raw.equals("0") ? PARENT_ID : attrs.getAttributeIntValue(i, PARENT_ID);
        }

        /**
         * A value given as a resource reference, not a literal number with a unit, falls through
         * to UNSET here, where the library would resolve the dimension.
         */
        private static int dimension(Context c, String value) {
            if (value == null) return UNSET;
            String[] units = {"dip", "dp", "sp", "px"};
            int[] types = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PX};
            for (int u = 0; u < units.length; u++) {
                if (value.endsWith(units[u])) {
                    float n = Float.parseFloat(value.substring(0, value.length() - units[u].length()));
                    return Math.round(TypedValue.applyDimension(types[u], n, c.getResources().getDisplayMetrics()));
                }
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return UNSET;
            }
        }
    }
}
