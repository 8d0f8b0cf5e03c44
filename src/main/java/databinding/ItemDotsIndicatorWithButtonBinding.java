/*
 * Inflates or binds a row that holds a dots indicator and an action button. bind looks up the
 * indicator first and the button second in a labeled block. A null result breaks out with id on
 * the missing view's id, and the code after the block throws a NullPointerException with that id's
 * resource name. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;
import com.ixdezo.tv.ui.view.preview.DotsIndicatorView;

/** Holds the views of the item_dots_indicator_with_button layout that the code looks up. */
public final class ItemDotsIndicatorWithButtonBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final DotsIndicatorView dotsIndicator;
  public final Button actionButton;

  private ItemDotsIndicatorWithButtonBinding(LinearLayout rootView, DotsIndicatorView dotsIndicator, Button actionButton) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.actionButton = actionButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDotsIndicatorWithButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dots_indicator_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDotsIndicatorWithButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dots_indicator;
      // findChildViewById is generic, so its result is cast to the indicator's type at this
      // assignment. A view with this id but of another class fails here with ClassCastException
      // instead of returning null.
      DotsIndicatorView dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }
      // Set before the lookup so that a missing button reports the button's id and not the
      // indicator's.
      id = R.id.dots_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // Both children were found, so the only remaining failure is a root that is not a
      // LinearLayout.
      return new ItemDotsIndicatorWithButtonBinding((LinearLayout) rootView, dotsIndicator, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
