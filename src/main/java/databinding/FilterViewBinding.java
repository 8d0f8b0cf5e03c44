/*
 * Inflates or binds the gallery filter view. Its root is a leanback BrowseFrameLayout, exposed
 * twice as rootView and browseFrame, and it has one required title. bind checks the title before
 * the cast, so a missing title is reported even when the root type is also wrong.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the gallery_filter_view layout that the code looks up. */
public final class FilterViewBinding implements ViewBinding {
  private final BrowseFrameLayout rootView;
  public final BrowseFrameLayout browseFrame;
  public final TextView title;

  private FilterViewBinding(BrowseFrameLayout rootView, TextView title) {
    this.rootView = rootView;
    // browseFrame is the root, not a child, so anything set on it acts on the whole view.
    this.browseFrame = rootView;
    this.title = title;
  }

  @Override
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  public static FilterViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterViewBinding bind(View rootView) {
    int id = R.id.gallery_filter_title;
    // findChildViewById searches the views below rootView for the id, and null means the title is
    // absent.
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FilterViewBinding((BrowseFrameLayout) rootView, title);
  }
}
