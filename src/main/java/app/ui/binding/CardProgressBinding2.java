/*
 * Binds a card layout with a title, icon, status caption, wait progress bar and CardView, plus
 * four episode views. bindCardProgress requires five children and throws, naming the first missing
 * id; the root doubles as contentFrame. The private constructor then fetches the four episode
 * views with plain findViewById. They are not checked and stay null when the layout lacks them.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardProgressBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under the id label_text.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Found under text_status, while progressBar comes from wait_progress.
     */
    @NonNull
    public final AppCompatTextView captionView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CardView cardView;

    /** The episode card's views: its still, watched and free marks, and watch progress. */
    public final android.widget.ImageView episodeImage;
    public final View episodeWatchIndicator;
    public final View episodeFreeIndicator;
    public final ProgressBar episodeWatchProgress;

    private CardProgressBinding2(
            @NonNull FrameLayout rootView,
            @NonNull TextView titleView,
            @NonNull AppCompatImageView iconView,
            @NonNull FrameLayout contentFrame,
            @NonNull AppCompatTextView captionView,
            @NonNull ProgressBar progressBar,
            @NonNull CardView cardView
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.contentFrame = contentFrame;
        this.captionView = captionView;
        this.progressBar = progressBar;
        this.cardView = cardView;
        // These four lookups search rootView directly and are never checked, so binding succeeds
        // without them and code using the episode fields must allow null.
        this.episodeImage = rootView.findViewById(R.id.episode_image);
        this.episodeWatchIndicator = rootView.findViewById(R.id.episode_watch_indicator);
        this.episodeFreeIndicator = rootView.findViewById(R.id.episode_free_indicator);
        this.episodeWatchProgress = rootView.findViewById(R.id.episode_watch_progress);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardProgressBinding2 bindCardProgress(@NonNull View root) {
        int id;
        missingId:
        {
            // Only the five ids in this chain are mandatory; the episode ids are not part of it,
            // and the first absent one here is the one reported.
            id = R.id.label_text;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                id = R.id.image_icon;
                AppCompatImageView iconView = ViewBindings.findChildViewById(root, id);
                if (iconView != null) {
                    // The cast runs only after the title and icon are found. A root that is not a
                    // FrameLayout then throws ClassCastException instead of the missing-view
                    // error.
                    FrameLayout contentFrame = (FrameLayout) root;
                    id = R.id.text_status;
                    AppCompatTextView captionView = ViewBindings.findChildViewById(root, id);
                    if (captionView != null) {
                        id = R.id.wait_progress;
                        ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
                        if (progressBar != null) {
                            id = R.id.view_card;
                            CardView cardView = ViewBindings.findChildViewById(root, id);
                            if (cardView != null) {
                                return new CardProgressBinding2(
                                        (FrameLayout) root,
                                        titleView,
                                        iconView,
                                        contentFrame,
                                        captionView,
                                        progressBar,
                                        cardView
                                );
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Runs only when one of the five mandatory lookups returned null, with id still set to
        // that lookup.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
