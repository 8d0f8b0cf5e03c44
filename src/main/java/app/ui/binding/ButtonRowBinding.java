/*
 * Gives typed access to a constraint-layout row holding a caption, two buttons, a hint, a caret
 * image, an edit text and two styled text views, labelled label and title. inflate builds the row
 * from its layout resource without attaching it, adds it to the parent on request and then binds
 * it. bind resolves the eight children in a fixed order and stops at the first one that is
 * missing. Because the constructor is reached only after all of them are found, every public field
 * of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Button customButton1;

  @NonNull
  public final Button customButton2;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final TextView edittext;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView title;

  private ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull Button customButton1, @NonNull Button customButton2, @NonNull TextView hint,
      @NonNull ImageView caret, @NonNull TextView edittext, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.caption = caption;
    this.customButton1 = customButton1;
    this.customButton2 = customButton2;
    this.hint = hint;
    this.caret = caret;
    this.edittext = edittext;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is the row's own root, not the parent, so bind can cast it to ConstraintLayout.
    // When attachToParent is true, parent must be non-null, or the addView call throws.
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id pointing
    // at the first absent child. If caption and both buttons exist but hint does not, the error
    // names the hint resource.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.custom_button1;
      Button customButton1 = ViewBindings.findChildViewById(rootView, id);
      if (customButton1 == null) {
        break missingId;
      }

      id = R.id.custom_button2;
      Button customButton2 = ViewBindings.findChildViewById(rootView, id);
      if (customButton2 == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      // The edittext child is bound as a plain TextView, so any TextView subclass under this id
      // satisfies the lookup.
      id = R.id.edittext;
      TextView edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // Label and title are found under ids prefixed with button_row, not under the shorter field
      // names.
      id = R.id.button_row_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.button_row_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast unchecked; a non-ConstraintLayout root fails here even after every child
      // was found.
      return new ButtonRowBinding((ConstraintLayout) rootView, caption, customButton1,
          customButton2, hint, caret, edittext, label, title);
    }
    // Only the first missing id is reported, because the lookups stop at the first null; later
    // absent children surface one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
