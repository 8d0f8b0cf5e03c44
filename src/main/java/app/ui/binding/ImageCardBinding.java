/*
 * Binds a LinearLayout root holding an image, found by home_icon_image, and a CardView, found by
 * view_card. The root serves as both rootView and contentLayout, and a missing child triggers a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    private ImageCardBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imageView,
            @NonNull LinearLayout contentLayout,
            @NonNull CardView cardView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardBinding bindImageCard(@NonNull View root) {
        int id;
        missingId:
        {
            id = R.id.home_icon_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView != null) {
                // The cast runs once the image is found, so a root that is not a LinearLayout
                // throws ClassCastException before the card is looked up.
                LinearLayout contentLayout = (LinearLayout) root;
                id = R.id.view_card;
                CardView cardView = ViewBindings.findChildViewById(root, id);
                if (cardView != null) {
                    // Passes the root twice, so getRoot and contentLayout return the same view.
                    return new ImageCardBinding((LinearLayout) root, imageView, contentLayout, cardView);
                }
            }
            break missingId;
        }
        // id holds home_icon_image or view_card, whichever lookup failed.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
