/*
 * Inflates or binds the compilation filter preview and exposes its single required image. bind
 * checks the image before casting the root to FrameLayout, so a missing image gives a
 * NullPointerException naming its id. ItemGalleryFilterPreviewBinding has the same structure but
 * uses its own layout and image id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the item_compilation_filter_preview layout that the code looks up. */
public final class ItemCompilationFilterPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView filterImage;

  private ItemCompilationFilterPreviewBinding(FrameLayout rootView, ImageView filterImage) {
    this.rootView = rootView;
    this.filterImage = filterImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemCompilationFilterPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root returned here is the preview's own FrameLayout,
    // ready for bind.
    View root = inflater.inflate(R.layout.item_compilation_filter_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCompilationFilterPreviewBinding bind(View rootView) {
    int id = R.id.compilation_filter_image;
    // Searches only below rootView. A null here means the layout has no view with this id.
    ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
    if (filterImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs only after the image is found and requires a FrameLayout root.
    return new ItemCompilationFilterPreviewBinding((FrameLayout) rootView, filterImage);
  }
}
