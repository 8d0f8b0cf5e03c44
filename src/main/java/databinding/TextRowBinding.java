/*
 * Inflates or wraps the text row layout and resolves its one text view; bind either returns a
 * binding or throws naming the absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the text_row layout that the code looks up. */
public final class TextRowBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView textView;

  private TextRowBinding(FrameLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TextRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextRowBinding bind(View rootView) {
    int id;
    // The labeled block separates success from failure: finding the view returns inside it, and a
    // null breaks out to build the error from id.
    missingId: {
      id = R.id.text_row_text;
      // Only the root's descendants are searched, and a root that is not a ViewGroup yields null.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      return new TextRowBinding((FrameLayout) rootView, textView);
    }
    // getResourceName gives the package-qualified name of text_row_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
