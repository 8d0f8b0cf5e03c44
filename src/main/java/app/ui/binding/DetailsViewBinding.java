/*
 * Binds the details screen, whose root is a DetailsView, to its title and description plus three
 * nested bindings for the header, actions and footer sections. bind finds each child in declared
 * order. It hands each section's view to that section's binding class as soon as it is found, and
 * stops at the first missing id.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.ui.view.DetailsView;
import com.ixdezo.tv.ui.view.EllipsisTextView;

public final class DetailsViewBinding implements ViewBinding {
  @NonNull
  private final DetailsView rootView;

  @NonNull
  public final DetailsHeaderBinding header;

  @NonNull
  public final TextView title;

  @NonNull
  public final EllipsisTextView description;

  @NonNull
  public final DetailsActionsBinding actions;

  @NonNull
  public final DetailsFooterBinding footer;

  private DetailsViewBinding(@NonNull DetailsView rootView, @NonNull DetailsHeaderBinding header,
      @NonNull TextView title, @NonNull EllipsisTextView description,
      @NonNull DetailsActionsBinding actions, @NonNull DetailsFooterBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
    this.description = description;
    this.actions = actions;
    this.footer = footer;
  }

  @Override
  @NonNull
  public DetailsView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before the title is looked up, so anything thrown by
      // DetailsHeaderBinding.bind surfaces before the later ids are checked.
      DetailsHeaderBinding bindingHeader = DetailsHeaderBinding.bind(header);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      EllipsisTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      DetailsActionsBinding bindingActions = DetailsActionsBinding.bind(actions);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      DetailsFooterBinding bindingFooter = DetailsFooterBinding.bind(footer);

      // Casting to DetailsView requires the layout's root to be that custom view; the three
      // section bindings wrap views found beneath it.
      return new DetailsViewBinding((DetailsView) rootView, bindingHeader, title, description,
          bindingActions, bindingFooter);
    }
    // This is reached only through a break. getResourceName turns the int left in id into its full
    // resource name for the message; for example, a missing actions view reports the actions
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
