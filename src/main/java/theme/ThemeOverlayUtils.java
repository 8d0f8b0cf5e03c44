/*
 * Wraps a Context in the theme named by a view's attributes or default style, then layers any
 * theme overlay from the same attributes on top. wrapWithThemeOverlay reads the material theme
 * attribute first. It creates a ContextThemeWrapper and applies the overlay only when that theme
 * is non-zero and differs from the theme of an existing wrapper.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {
    private static final int[] themeAttrs = new int[] {android.R.attr.theme, com.google.android.material.R.attr.materialThemeOverlay};
    private static final int[] styleAttrs = new int[] {com.google.android.material.R.attr.theme};

    private static int getThemeOverlayResId(Context context, AttributeSet set) {
        TypedArray a = context.obtainStyledAttributes(set, themeAttrs);
        int androidThemeId = a.getResourceId(0, 0);
        int appThemeId = a.getResourceId(1, 0);
        a.recycle();
        // Android's theme attribute wins. materialThemeOverlay is used only when that attribute is
        // absent, and 0 means neither is set.
        return androidThemeId != 0 ? androidThemeId : appThemeId;
    }

    private static int getStyleResId(
            Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(set, styleAttrs, defStyleAttr, defStyleRes);
        int appTheme = a.getResourceId(0, 0);
        a.recycle();
        return appTheme;
    }

    public static Context wrapWithThemeOverlay(
            Context context,
            AttributeSet set,
            int defStyleAttr,
            int defStyleRes
    ) {
        int themeResId = getStyleResId(context, set, defStyleAttr, defStyleRes);
        // A context that already wraps this theme is not wrapped again.
        boolean alreadyWrapped
                = (context instanceof ContextThemeWrapper)
                && (((ContextThemeWrapper) context).getThemeResId() == themeResId);
        // A missing theme (0) or a wrapper that already matches returns the input unchanged, and
        // in that case no overlay is applied even if one is declared.
        if (themeResId != 0 && !alreadyWrapped) {
            Context wrapped = new ContextThemeWrapper(context, themeResId);
            int resId = getThemeOverlayResId(context, set);
            if (resId != 0) {
                wrapped.getTheme().applyStyle(resId, true);
            }
            return wrapped;
        }
        return context;
    }
}
