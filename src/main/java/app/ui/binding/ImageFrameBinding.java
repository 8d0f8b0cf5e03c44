/*
 * Binds a FrameLayout root wrapping one AppCompatImageView. inflate builds the tree, optionally
 * attaches it and calls bind. bind finds the image by ID and either returns the binding or throws
 * with that ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class ImageFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  private ImageFrameBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. The root is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.image_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      id = R.id.image_frame_image_view;
      // The field type is AppCompatImageView, so the view under this ID must be of that type or a
      // subclass for the typed result to hold.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast comes last. A non-FrameLayout root is rejected here only after the image
      // lookup has already succeeded.
      return new ImageFrameBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
