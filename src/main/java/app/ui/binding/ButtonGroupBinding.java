/*
 * Binds the button group layout, exposing its ConstraintLayout root and five children: two
 * buttons, two text views and an image view. inflate builds the tree, optionally attaches it, and
 * delegates to bind. bind resolves the five IDs in order and throws on the first one missing, so a
 * returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class ButtonGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final AppCompatButton cancelButton;

  private ButtonGroupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull AppCompatTextView textView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView captionView, @NonNull AppCompatButton cancelButton) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.imageView = imageView;
    this.captionView = captionView;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated detached so that attachToParent alone decides whether addView runs. The
   * parent is still used for layout params.
   */
  @NonNull
  public static ButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order. If both the first button and a later view are absent, the
      // error names only the first button's ID.
      id = R.id.button_group_button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.button_group_image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.caption_view;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Root type is checked only at this point. A root that passes all lookups but is not a
      // ConstraintLayout fails with ClassCastException here.
      return new ButtonGroupBinding((ConstraintLayout) rootView, button, textView, imageView,
          captionView, cancelButton);
    }
    // id still holds the ID whose lookup returned null, because every assignment to id precedes
    // its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
