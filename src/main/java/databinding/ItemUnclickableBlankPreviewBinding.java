/*
 * Wraps the root of an inflated placeholder layout and keeps no other view; inflate builds the
 * view and hands it to bind, which only wraps it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Binding of the item_unclickable_blank_preview layout (a blank placeholder card), which the code looks nothing up in. */
public final class ItemUnclickableBlankPreviewBinding implements ViewBinding {
  private final View rootView;

  private ItemUnclickableBlankPreviewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemUnclickableBlankPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout parameters from parent without attaching, so
    // attaching happens only once, below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_unclickable_blank_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUnclickableBlankPreviewBinding bind(View rootView) {
    return new ItemUnclickableBlankPreviewBinding(rootView);
  }
}
