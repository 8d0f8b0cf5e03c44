/*
 * Wraps the caption layout: inflate builds the view tree and optionally attaches it, then bind
 * looks up the one required text view and returns a binding holding the root frame and that label,
 * throwing a NullPointerException if the label is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class CaptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  private CaptionBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater take layout params from parent
    // while attachment happens separately below, so passing true for attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      // A null result leaves the labelled block with id still set to the view that was not found.
      if (label == null) {
        break missingId;
      }

      return new CaptionBinding((FrameLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
