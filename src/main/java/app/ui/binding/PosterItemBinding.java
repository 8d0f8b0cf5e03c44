/*
 * Binds a poster item whose LinearLayout root holds a card with a poster image, a title, a
 * subtitle, a divider and a content drawable. bind looks up the six children in a fixed order. It
 * stops at the first missing one and reports its resource name. Once all six are found, it sets
 * content to the root itself.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PosterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView poster;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * A plain View found by the divider id, so only View methods are available through this field.
   */
  @NonNull
  public final View divider;

  /**
   * Found under the content_drawable id; it is an AppCompatImageView, like poster.
   */
  @NonNull
  public final AppCompatImageView contentDrawable;

  @NonNull
  public final LinearLayout content;

  private PosterItemBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull AppCompatImageView poster, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull View divider, @NonNull AppCompatImageView contentDrawable,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.card = card;
    this.poster = poster;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.contentDrawable = contentDrawable;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poster_card;
      // The card and the poster are separate lookups from the root, so the poster is matched
      // wherever it sits beneath the root, inside the card or not.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.poster;
      AppCompatImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.poster_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.content_drawable;
      AppCompatImageView contentDrawable = ViewBindings.findChildViewById(rootView, id);
      if (contentDrawable == null) {
        break missingId;
      }

      // content is the root cast a second time, so content and getRoot return the same
      // LinearLayout.
      LinearLayout content = (LinearLayout) rootView;
      return new PosterItemBinding((LinearLayout) rootView, card, poster, title, subtitle, divider,
          contentDrawable, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
