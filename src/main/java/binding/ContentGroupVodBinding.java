/*
 * Wraps the show-all card's root view. When the layout has a section header, that header is
 * exposed as a ViewBinding whose root is the header view. inflate creates the card and attaches it
 * only on request, and bind casts the root and builds the holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the item_vod_all layout that the code looks up. */
public final class ContentGroupVodBinding implements ViewBinding {
  private final FrameLayout rootView;
  /** The show-all card's header. */
  public final ViewBinding headerBinding;

  private ContentGroupVodBinding(FrameLayout rootView) {
    this.rootView = rootView;
    View header = rootView.findViewById(R.id.section_header);
    // A lambda works because ViewBinding has the single method getRoot. If the layout has no
    // header, the field is left null, so callers must check it.
    headerBinding = header == null ? null : () -> header;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentGroupVodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vod_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentGroupVodBinding bind(View rootView) {
    // No child view is required here, so only a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ContentGroupVodBinding((FrameLayout) rootView);
  }
}
