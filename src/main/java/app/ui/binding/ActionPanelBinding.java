/*
 * Wraps the action panel layout and exposes its root plus nine descendant views as typed final
 * fields. inflate builds the view tree from the layout resource, adds it to the parent only on
 * request, and passes the root to bind. bind casts the root, then looks up each child by ID in a
 * fixed order. It either returns a fully populated binding or throws a NullPointerException naming
 * the first ID it could not find. Callers then reach the children through the fields instead of
 * repeating findViewById calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/**
 * Every field is final and set once in the private constructor, so a binding keeps pointing at the
 * views found when bind ran. Instances can only be obtained through inflate or bind.
 */
public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind fills this with the root itself cast to ConstraintLayout, so it is
   * the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final LinearLayoutCompat buttonRow;

  @NonNull
  public final AppCompatTextView footerView;

  private ActionPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatButton primaryButton, @NonNull Button button,
      @NonNull AppCompatButton secondaryButton, @NonNull ConstraintLayout actionLayout,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView labelView,
      @NonNull LinearLayoutCompat buttonRow, @NonNull AppCompatTextView footerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.primaryButton = primaryButton;
    this.button = button;
    this.secondaryButton = secondaryButton;
    this.actionLayout = actionLayout;
    this.iconView = iconView;
    this.labelView = labelView;
    this.buttonRow = buttonRow;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without attaching the view. The view is added afterwards only when attachToParent is
    // true, and in that case parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.action_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so an inflated layout gets the same missing-view checks as a view
    // supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      // The cast happens before any lookup. A root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.action_panel_frame_layout;
      // ViewBindings.findChildViewById returns null when no view under the root has this ID. That
      // null is what sends control to the error path below.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.action_panel_primary_button;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_panel_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.action_panel_secondary_button;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_panel_icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.label_view;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.action_panel_button_row;
      LinearLayoutCompat buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.action_panel_footer_view;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. Because contentLayout came
      // from the same cast, both arguments are the same object.
      return new ActionPanelBinding((ConstraintLayout) rootView, contentLayout, frameLayout,
          primaryButton, button, secondaryButton, actionLayout, iconView, labelView, buttonRow,
          footerView);
    }
    // Reached only through a break, with id holding the last ID tried. getResourceName turns that
    // number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
