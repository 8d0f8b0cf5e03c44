/*
 * Binds the tabbed list layout: the root is a TabbedListLayout, exposed again as tabbedList,
 * holding two recycler views, a text view and a frame container. inflate builds the tree and calls
 * bind, which finds the four children in order and throws a NullPointerException naming the first
 * id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdezo.tv.R;
import com.ixdezo.tv.ui.profile.subscription.payment.component.tabbedlist.TabbedListLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabbedListBinding implements ViewBinding {
  @NonNull
  private final TabbedListLayout rootView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TabbedListLayout tabbedList;

  private TabbedListBinding(@NonNull TabbedListLayout rootView, @NonNull RecyclerView firstList,
      @NonNull TextView emptyText, @NonNull FrameLayout listContainer,
      @NonNull RecyclerView secondList, @NonNull TabbedListLayout tabbedList) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.emptyText = emptyText;
    this.listContainer = listContainer;
    this.secondList = secondList;
    this.tabbedList = tabbedList;
  }

  @Override
  @NonNull
  public TabbedListLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params; attachment, if any, is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tabbed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both lists are missing the message names first_list, since lookups stop at the first
      // miss.
      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.tabbed_list_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.detail_panel_progress;
      // The generic lookup casts to FrameLayout, so a view of another type under this id throws
      // ClassCastException rather than reaching the break.
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // Cast only after every lookup succeeds, so missing children are reported ahead of a wrong
      // root type; tabbedList and rootView are the same object.
      TabbedListLayout tabbedList = (TabbedListLayout) rootView;

      return new TabbedListBinding((TabbedListLayout) rootView, firstList, emptyText, listContainer,
          secondList, tabbedList);
    }
    // id holds the failed lookup, so the message names one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
