/*
 * Binds the progress buttons layout: a constraint layout with two text views, a progress button
 * view, two buttons and an inner panel, plus the root itself exposed as container. inflate builds
 * the tree and calls bind, which finds the six children in order and throws a NullPointerException
 * naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdezo.tv.R;
import com.ixdezo.tv.util.live.ProgressButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressButtonView progressButton;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Private; bind supplies it only after all six lookups returned views.
   */
  private ProgressButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ProgressButtonView progressButton, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull ConstraintLayout panel,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressButton = progressButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.panel = panel;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; the root is attached below when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.progress_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss: if the subtitle and the panel are both missing, the
      // message names progress_buttons_subtitle_text, the earlier of the two.
      id = R.id.progress_buttons_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_buttons_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progress_button;
      // The generic lookup casts to ProgressButtonView, so a view of another type under this id
      // throws ClassCastException instead of reaching the break.
      ProgressButtonView progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = R.id.progress_buttons_primary_button;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progress_buttons_secondary_button;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // panel is found by id below the root, while container below is the root itself.
      id = R.id.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // Cast only after every lookup passes, so a missing child is reported ahead of a wrong root
      // type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root appears twice, as rootView and as container, so both refer to the same view.
      return new ProgressButtonsBinding((ConstraintLayout) rootView, titleText, subtitleText,
          progressButton, primaryButton, secondaryButton, panel, container);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
