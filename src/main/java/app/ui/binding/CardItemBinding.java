/*
 * Binds a card layout rooted at a leanback BaseCardView, exposing one image view and two text
 * views. inflate produces the tree and defers to bind. bind finds the three children by ID, in the
 * order image, title, subtitle, and throws naming the first one missing. The root is cast to
 * BaseCardView only after all lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final BaseCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  private CardItemBinding(@NonNull BaseCardView rootView, @NonNull ImageView imageView,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public BaseCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below the root. A view with a matching ID that is the root itself is not
   * found by these calls.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      id = R.id.card_item_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.card_item_title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.base_card_title;
      // subtitleView is filled from the base_card_title ID, not a card_item-prefixed one. Changing
      // that ID in the layout changes which view this field gets.
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // A root of any type other than BaseCardView passes the lookups and then fails here with
      // ClassCastException.
      return new CardItemBinding((BaseCardView) rootView, imageView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
