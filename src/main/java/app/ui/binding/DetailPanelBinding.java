/*
 * Binds the detail panel layout, a constraint layout whose ten required child views (a button,
 * four text views, a progress bar, an image and two guidelines) are exposed as public fields.
 * inflate creates the view tree, optionally attaches it, and hands it to bind. bind looks each
 * child up in a fixed order and, at the first one not found, leaves the labelled block and throws
 * a NullPointerException carrying that view's resource name. The constructor only stores
 * references, so each field is the exact view found in the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so within this class instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText,
      @NonNull ProgressBar progress, @NonNull ImageView image, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.progress = progress;
    this.image = image;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached here; addView below attaches it only when asked, and bind
    // then checks its children.
    View root = inflater.inflate(R.layout.detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id reported in the
    // exception.
    int id;
    missingId: {
      // Lookups stop at the first miss, so their order decides what is reported: if both caption
      // and base_card_title are missing, the message names caption because that lookup runs first.
      id = R.id.action_button;
      // The generic lookup casts its result to the declared type, so a view of another type under
      // this id throws ClassCastException here rather than breaking out.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detail_panel_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.button_row_label;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.button_row_title;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.detail_panel_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.detail_panel_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.detail_panel_end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.base_card_title;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new DetailPanelBinding((ConstraintLayout) rootView, actionButton, titleText,
          subtitleText, primaryText, secondaryText, progress, image, start, end, footerText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
