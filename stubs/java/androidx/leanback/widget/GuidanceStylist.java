// Stand-in for AndroidX Leanback (androidx.leanback.widget.GuidanceStylist): builds the guidance
// side of a guided step (title, description, breadcrumb, icon). Written from the callers.
package androidx.leanback.widget;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GuidanceStylist {

    public static class Guidance {
        private final String title;
        private final String description;
        private final String breadcrumb;
        private final Drawable iconDrawable;

        public Guidance(String title, String description, String breadcrumb, Drawable icon) {
            this.title = title;
            this.description = description;
            this.breadcrumb = breadcrumb;
            this.iconDrawable = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getBreadcrumb() {
            return breadcrumb;
        }

        public Drawable getIconDrawable() {
            return iconDrawable;
        }
    }

    /**
     * Leanback inflates its guidance layout, hides the views it has no text for and keeps them for
     * getTitleView and the like; this stub builds a new column of plain views, leaves out null or
     * empty texts and keeps none of the views.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Guidance guidance) {
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (guidance == null) return column;
        if (guidance.getIconDrawable() != null) {
            ImageView icon = new ImageView(inflater.getContext());
            icon.setImageDrawable(guidance.getIconDrawable());
            column.addView(icon);
        }
        for (String text : new String[] {guidance.getBreadcrumb(), guidance.getTitle(), guidance.getDescription()}) {
            if (text == null || text.isEmpty()) continue;
            TextView view = new TextView(inflater.getContext());
            view.setText(text);
            column.addView(view);
        }
        return column;
    }
}
