/*
 * Binds a row whose root LinearLayout doubles as its container and holds one required caption
 * label; bind throws a NullPointerException naming the label's id when the label is absent.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CaptionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  private CaptionRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionRowBinding bind(@NonNull View rootView) {
    // The container is the root itself, taken by a cast rather than by id, because
    // findChildViewById searches only beneath the root. A root of another type throws
    // ClassCastException here before any lookup.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.caption_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CaptionRowBinding((LinearLayout) rootView, container, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
