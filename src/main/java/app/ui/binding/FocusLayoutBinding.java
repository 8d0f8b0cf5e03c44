/*
 * Binds the focus_layout layout and requires a focus view and a tab title text. bind tries each id
 * in turn inside a labeled block. Any miss breaks out with id still holding the failing lookup,
 * and the code after the block turns that id into the error message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the focus_layout layout that the code looks up. */
public final class FocusLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View focusView;
  public final TextView tabTitle;

  private FocusLayoutBinding(FrameLayout rootView, View focusView, TextView tabTitle) {
    this.rootView = rootView;
    this.focusView = focusView;
    this.tabTitle = tabTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FocusLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; addView attaches and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.focus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FocusLayoutBinding bind(View rootView) {
    int id;
    // Breaking out skips the return, so the code after the block runs only on a miss. For example,
    // if the focus view is found but the tab title is not, id is left as focus_layout_tab_title
    // and the exception names that resource.
    missingId: {
      id = R.id.focus_layout_focus_view;
      View focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }
      id = R.id.focus_layout_tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }
      // Reached only when both views exist. The root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new FocusLayoutBinding((FrameLayout) rootView, focusView, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
