/*
 * Inflates or binds the filter list screen and exposes a progress bar, the filter RecyclerView,
 * and clear and close buttons. bind looks the four children up in a fixed order inside a labeled
 * block and breaks out at the first null, leaving id on that view's id so the message names it.
 * Only when all four are found does it cast the root to LinearLayout and build the binding.
 * inflate never attaches during inflation and attaches afterwards with an explicit addView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the fragment_filter_list layout: the filter list, its progress and buttons. */
public final class FragmentFilterListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ProgressBar progress;
  public final RecyclerView filters;
  public final Button clearButton;
  public final Button closeButton;

  private FragmentFilterListBinding(LinearLayout rootView, ProgressBar progress, RecyclerView filters,
      Button clearButton, Button closeButton) {
    this.rootView = rootView;
    this.progress = progress;
    this.filters = filters;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFilterListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterListBinding bind(View rootView) {
    int id;
    missingId: {
      // Trace: if the progress bar and the list are found but the clear button is not, id holds
      // the clear button's id at the break and the message names it. The close button is then
      // never looked up.
      id = R.id.filter_list_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.filter_list;
      RecyclerView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }
      id = R.id.filter_list_clear;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.filter_list_close;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The root cast comes last, after every lookup has passed.
      return new FragmentFilterListBinding((LinearLayout) rootView, progress, filters, clearButton, closeButton);
    }
    // Reached only through a break, with id set by the last assignment before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
