/*
 * Binds an existing progress-card view tree; there is no inflate method, so callers pass a root
 * they have already built. bind resolves nine required children in order, and for the card child
 * it also builds a nested CardBinding through CardBinding.bind. After that, the constructor makes
 * a second, lenient pass with findViewById for five gallery views and a header. That pass raises
 * no error, so those fields stay null when their ids are absent. The root is stored twice, as
 * rootView and as container, so getRoot and container return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.card.CardBinding;
import com.ixdezo.tv.R;

public final class CardProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardBinding card;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final CardView swipeItemContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout container;

  /** The grid's card views (poster, logo row, progress, availability, focus border). */
  public final android.widget.ImageView galleryAssetPreview;
  public final LinearLayout catchup;
  public final AppCompatImageView galleryAssetLogo;
  public final ProgressBar galleryAssetProgress;
  public final AppCompatTextView galleryAvailability;
  /**
   * header is a ViewBinding wrapper around one found view, which lets callers pass it wherever a
   * ViewBinding is expected.
   */
  public final ViewBinding header;

  private CardProgressBinding(@NonNull ConstraintLayout rootView, @NonNull CardBinding card,
      @NonNull LinearLayout content, @NonNull AppCompatTextView badge,
      @NonNull AppCompatImageView iconLeft, @NonNull AppCompatImageView iconRight,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView subtitle,
      @NonNull CardView swipeItemContainer, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.card = card;
    this.content = content;
    this.badge = badge;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.progress = progress;
    this.subtitle = subtitle;
    this.swipeItemContainer = swipeItemContainer;
    this.title = title;
    this.container = container;
    // findViewById searches the whole subtree under the root and returns null on a miss instead of
    // throwing, unlike the checked lookups in bind.
    galleryAssetPreview = rootView.findViewById(com.ixdezo.tv.R.id.gallery_asset_preview);
    catchup = rootView.findViewById(com.ixdezo.tv.R.id.catchup);
    galleryAssetLogo = rootView.findViewById(com.ixdezo.tv.R.id.gallery_asset_logo);
    galleryAssetProgress = rootView.findViewById(com.ixdezo.tv.R.id.gallery_asset_progress);
    galleryAvailability = rootView.findViewById(com.ixdezo.tv.R.id.gallery_availability);
    // The lookup result is copied into a local variable so that the lambda below can capture it.
    View headerView = rootView.findViewById(com.ixdezo.tv.R.id.header);
    // The lambda's getRoot always returns the view captured at construction time, which is null if
    // the header id was absent.
    header = () -> headerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      // The card's own children are resolved right away, before the remaining lookups, so the
      // nested binding is complete before any later child is checked.
      CardBinding binding_card = CardBinding.bind(card);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon_left;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.card_progress_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.card_progress_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.swipe_item_container;
      CardView swipeItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeItemContainer == null) {
        break missingId;
      }

      // The title is looked up under base_card_title, the same id name the base card binding uses
      // for its title.
      id = R.id.base_card_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast once and passed as both rootView and container, so these two fields
      // always refer to the same view.
      ConstraintLayout container = (ConstraintLayout) rootView;
      return new CardProgressBinding(container, binding_card, content, badge, iconLeft,
          iconRight, progress, subtitle, swipeItemContainer, title, container);
    }
    // Only the nine checked lookups can lead here; a missing gallery or header view never does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
