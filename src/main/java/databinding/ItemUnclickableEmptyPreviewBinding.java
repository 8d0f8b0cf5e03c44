/*
 * Wraps the root of an inflated empty-preview card and keeps no child views; both factories end in
 * bind, which looks nothing up and so cannot fail on a missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Binding of the item_unclickable_empty_preview layout (a empty placeholder card), which the code looks nothing up in. */
public final class ItemUnclickableEmptyPreviewBinding implements ViewBinding {
  private final View rootView;

  private ItemUnclickableEmptyPreviewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemUnclickableEmptyPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching is wanted, because addView below does the
    // attaching; with a null parent only false is usable.
    View root = inflater.inflate(R.layout.item_unclickable_empty_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUnclickableEmptyPreviewBinding bind(View rootView) {
    return new ItemUnclickableEmptyPreviewBinding(rootView);
  }
}
