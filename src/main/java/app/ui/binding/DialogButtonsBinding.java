/*
 * Binds the dialog buttons layout: a constraint layout holding a button and four text views,
 * exposed as public fields. inflate creates the view tree, optionally attaches it, and passes it
 * to bind, which finds each child by id in turn and throws a NullPointerException naming the first
 * id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final TextView footerText;

  /**
   * Private; bind calls it only after all five lookups returned non-null views.
   */
  private DialogButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView bodyText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached; when attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched in field order: with action_button present but detail_panel_title_text missing,
      // the block breaks at the second lookup and the message names detail_panel_title_text.
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detail_panel_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.button_row_label;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.button_row_title;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.base_card_title;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The unchecked cast of the root runs only once every child was found.
      return new DialogButtonsBinding((ConstraintLayout) rootView, actionButton, titleText,
          subtitleText, bodyText, footerText);
    }
    // id still holds the failed lookup, so the message names exactly one missing view even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
