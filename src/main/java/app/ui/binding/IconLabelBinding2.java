/*
 * Binds a LinearLayoutCompat row made of a divider, an icon and a label, found by option_divider,
 * option_icon and option_label. bindIconLabel requires all three and throws, naming the first
 * missing id. There is no inflate method, so the caller provides the view.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Plain View type, so only base View methods are available without a cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final TextView labelView;

    private IconLabelBinding2(
            @NonNull LinearLayoutCompat rootView,
            @NonNull View dividerView,
            @NonNull AppCompatImageView iconView,
            @NonNull TextView labelView
    ) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelBinding2 bindIconLabel(@NonNull View root) {
        int id;
        missingId:
        {
            // Lookups stop at the first null, so the divider is reported before the icon or label
            // even if all three are missing.
            id = R.id.option_divider;
            View dividerView = ViewBindings.findChildViewById(root, id);
            if (dividerView != null) {
                id = R.id.option_icon;
                AppCompatImageView iconView = ViewBindings.findChildViewById(root, id);
                if (iconView != null) {
                    id = R.id.option_label;
                    TextView labelView = ViewBindings.findChildViewById(root, id);
                    if (labelView != null) {
                        // The root is cast only after all three children are found. A root of
                        // another type throws ClassCastException rather than the missing-view
                        // error.
                        return new IconLabelBinding2(
                                (LinearLayoutCompat) root,
                                dividerView,
                                iconView,
                                labelView
                        );
                    }
                }
            }
            break missingId;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
