/*
 * Binds a card layout whose LinearLayout root contains an included header, a subtitle, a
 * thumbnail, a label and a CardView. The header view is found by header_layout and wrapped at once
 * with ItemHeaderBinding.bindItemHeader, so the nested binding exists before the remaining lookups
 * run. The root is stored as both rootView and bodyLayout. The first missing id ends binding with
 * a NullPointerException.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * Nested binding for the included header, built from the view found under header_layout.
     */
    @NonNull
    public final ItemHeaderBinding headerBinding;

    @NonNull
    public final AppCompatTextView labelView;

    @NonNull
    public final AppCompatImageView thumbnailView;

    /**
     * Two AppCompatTextView parameters sit apart in this list, so bindIncludedCard must keep
     * subtitleView second and labelView sixth or the texts swap silently.
     */
    private IncludedCardBinding(
            @NonNull LinearLayout rootView,
            @NonNull ItemHeaderBinding headerBinding,
            @NonNull AppCompatTextView subtitleView,
            @NonNull LinearLayout bodyLayout,
            @NonNull AppCompatImageView thumbnailView,
            @NonNull AppCompatTextView labelView,
            @NonNull CardView cardView
    ) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.subtitleView = subtitleView;
        this.bodyLayout = bodyLayout;
        this.thumbnailView = thumbnailView;
        this.labelView = labelView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedCardBinding bindIncludedCard(@NonNull View root) {
        int id;
        missingId:
        {
            // The header is checked first, so if header_layout is absent, binding stops before any
            // other id is tried.
            id = R.id.header_layout;
            View headerLayoutView = ViewBindings.findChildViewById(root, id);
            if (headerLayoutView != null) {
                // The nested binding is built right away, before any of the remaining ids are
                // checked.
                ItemHeaderBinding headerBinding = ItemHeaderBinding.bindItemHeader(headerLayoutView);
                id = R.id.card_subtitle;
                AppCompatTextView subtitleView = ViewBindings.findChildViewById(root, id);
                if (subtitleView != null) {
                    // Cast only after the header and subtitle exist; a root that is not a
                    // LinearLayout then throws ClassCastException.
                    LinearLayout bodyLayoutView = (LinearLayout) root;
                    id = R.id.home_icon_image;
                    AppCompatImageView thumbnailView = ViewBindings.findChildViewById(root, id);
                    if (thumbnailView != null) {
                        id = R.id.home_title_label;
                        AppCompatTextView labelView = ViewBindings.findChildViewById(root, id);
                        if (labelView != null) {
                            id = R.id.view_card;
                            CardView cardView = ViewBindings.findChildViewById(root, id);
                            if (cardView != null) {
                                // The same bodyLayoutView is passed as the root and as bodyLayout,
                                // so both fields refer to one view.
                                return new IncludedCardBinding(
                                        bodyLayoutView,
                                        headerBinding,
                                        subtitleView,
                                        bodyLayoutView,
                                        thumbnailView,
                                        labelView,
                                        cardView
                                );
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id still names whichever of the five lookups returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
