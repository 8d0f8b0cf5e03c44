/*
 * Binds the fragment_player_card layout: a LinearLayout root with a nested controls binding, a
 * CardView, a media3 PlayerView, a thumbnail and two text views. inflatePlayerCard inflates the
 * layout and delegates to bindPlayerCard. bindPlayerCard finds the controls view first, wraps it
 * with PlayerControlsBinding.bind, then resolves five more ids and throws on the first one
 * missing. The constructor also copies the thumbnail and the player into two extra fields that
 * point to the same objects.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Built from the view found under layout_controls, before any other id is checked.
     */
    @NonNull
    public final PlayerControlsBinding controlsBinding;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView captionView;

    /**
     * Found under image_thumbnail; logoImageView points to the same object.
     */
    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final TextView titleView;

    /**
     * Found under view_player; itemPlayer points to the same object.
     */
    @NonNull
    public final PlayerView playerView;

    /** The grid's names of the thumbnail and the player. */
    public final ImageView logoImageView;
    public final PlayerView itemPlayer;

    /**
     * titleView and captionView are both TextView, so passing them in the wrong order would
     * compile and swap the two texts.
     */
    private PlayerCardBinding(
            @NonNull LinearLayout rootView,
            @NonNull PlayerControlsBinding controlsBinding,
            @NonNull TextView titleView,
            @NonNull CardView cardView,
            @NonNull PlayerView playerView,
            @NonNull ImageView thumbnailView,
            @NonNull TextView captionView
    ) {
        this.rootView = rootView;
        this.controlsBinding = controlsBinding;
        this.cardView = cardView;
        this.captionView = captionView;
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
        this.playerView = playerView;
        // Assigned from the same arguments as thumbnailView and playerView, so each alias and its
        // source are one view instance and can be used interchangeably.
        this.logoImageView = thumbnailView;
        this.itemPlayer = playerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView attaches the view
     * afterwards rather than the inflater.
     */
    @NonNull
    public static PlayerCardBinding inflatePlayerCard(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_player_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindPlayerCard(root);
    }

    @NonNull
    public static PlayerCardBinding bindPlayerCard(@NonNull View root) {
        int id;
        missingId:
        {
            id = R.id.layout_controls;
            View controlsView = ViewBindings.findChildViewById(root, id);
            if (controlsView != null) {
                // The nested binding is made as soon as layout_controls is found, before
                // label_title and the later ids are checked.
                PlayerControlsBinding controlsBinding = PlayerControlsBinding.bind(controlsView);
                id = R.id.label_title;
                TextView titleView = ViewBindings.findChildViewById(root, id);
                if (titleView != null) {
                    id = R.id.player_card;
                    CardView cardView = ViewBindings.findChildViewById(root, id);
                    if (cardView != null) {
                        id = R.id.view_player;
                        PlayerView playerView = ViewBindings.findChildViewById(root, id);
                        if (playerView != null) {
                            id = R.id.image_thumbnail;
                            ImageView thumbnailView = ViewBindings.findChildViewById(root, id);
                            if (thumbnailView != null) {
                                id = R.id.text_caption;
                                TextView captionView = ViewBindings.findChildViewById(root, id);
                                if (captionView != null) {
                                    // The root is cast only here, so a root that is not a
                                    // LinearLayout throws ClassCastException after every lookup
                                    // has succeeded.
                                    return new PlayerCardBinding(
                                            (LinearLayout) root,
                                            controlsBinding,
                                            titleView,
                                            cardView,
                                            playerView,
                                            thumbnailView,
                                            captionView
                                    );
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id still holds the failing lookup, for example R.id.view_player if the player view is
        // absent, and its resource name completes the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
