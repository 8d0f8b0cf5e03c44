/*
 * Gives typed access to a card layout whose root is a BaseCardView and whose children are an
 * image, a frame, a title and a subtitle. inflate builds the tree from the layout resource and
 * then passes the root to bind. bind resolves each child in a fixed order and either returns a
 * complete binding or throws, naming the first child it could not find. A binding always holds all
 * four children, because the constructor is reached only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class BaseCardBinding implements ViewBinding {
  @NonNull
  private final BaseCardView rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private BaseCardBinding(@NonNull BaseCardView rootView, @NonNull AppCompatImageView image,
      @NonNull FrameLayout fragment, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.fragment = fragment;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public BaseCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs; attaching is done separately. A null parent is allowed here only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.base_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failed view's id. For example, a missing title exits with id equal to
    // base_card_title, and the message names that resource.
    missingId: {
      id = R.id.base_card_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.base_card_fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.base_card_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.base_card_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a BaseCardView fails here with a
      // ClassCastException.
      return new BaseCardBinding((BaseCardView) rootView, image, fragment, title, subtitle);
    }
    // Reached only when a lookup returned null; getResourceName turns the integer id into the
    // resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
