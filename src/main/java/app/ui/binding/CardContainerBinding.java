/*
 * Binds a FrameLayout root and the CardView inside it, found by the id view_card, with the root
 * doubling as contentFrame. With no inflate method, the caller supplies an already inflated view.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final FrameLayout contentFrame;

    private CardContainerBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout contentFrame,
            @NonNull CardView cardView
    ) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardContainerBinding bindCardContainer(@NonNull View root) {
        int id;
        missingId:
        {
            // Cast first, so a root that is not a FrameLayout fails with ClassCastException before
            // the card lookup. contentFrame and rootView end up as the same object.
            FrameLayout frameLayout = (FrameLayout) root;
            id = R.id.view_card;
            CardView cardView = ViewBindings.findChildViewById(root, id);
            if (cardView != null) {
                // Arguments follow the constructor order: root, then contentFrame, then the card.
                return new CardContainerBinding((FrameLayout) root, frameLayout, cardView);
            }
            break missingId;
        }
        // Only reached when view_card, the sole id checked, is absent.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
