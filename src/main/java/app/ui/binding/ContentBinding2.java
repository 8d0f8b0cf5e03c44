/*
 * Inflates or binds the promo code content layout. It requires the recycler, the pager indicator
 * and the action button, checked in that order, and throws with the resource name of the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;
import pagerindicator.PagerIndicator;

/** Holds the views of the content_promocode layout that the code looks up. */
public final class ContentBinding2 implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView recyclerView;
  public final PagerIndicator indicator;
  public final AppCompatButton button;

  private ContentBinding2(FrameLayout rootView, RecyclerView recyclerView, PagerIndicator indicator, AppCompatButton button) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.indicator = indicator;
    this.button = button;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned and then added to parent by hand; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentBinding2 bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break keeps the id that failed. For example, if
    // the recycler is found but the indicator is not, id holds R.id.promo_indicator and the button
    // is never looked up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.promo_indicator;
      PagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.promo_action_button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The cast throws if the root is not a FrameLayout.
      return new ContentBinding2((FrameLayout) rootView, recyclerView, indicator, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
