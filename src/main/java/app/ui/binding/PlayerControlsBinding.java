/*
 * Binds the player controls layout: a constraint layout holding five image views, three text views
 * and a frame container, all required. inflate builds the tree and hands it to bind, which looks
 * up nine children in order, treats the root itself as contentRoot, and throws a
 * NullPointerException naming the first id not found. Each field then refers to a view in the same
 * tree as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconPrimary;

  @NonNull
  public final AppCompatImageView iconSecondary;

  @NonNull
  public final AppCompatImageView iconTertiary;

  @NonNull
  public final AppCompatImageView overlayIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatImageView badgeIcon;

  /**
   * Parameter order differs from field declaration order (badgeIcon comes right after container),
   * so callers must follow this order; badgeIcon and overlayIcon share a type, so swapping them
   * would still compile.
   */
  private PlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconPrimary, @NonNull AppCompatImageView iconSecondary,
      @NonNull AppCompatImageView iconTertiary, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull FrameLayout container,
      @NonNull AppCompatImageView badgeIcon,
      @NonNull AppCompatImageView overlayIcon, @NonNull ConstraintLayout contentRoot,
      @NonNull AppCompatTextView durationText) {
    this.rootView = rootView;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.iconTertiary = iconTertiary;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.badgeIcon = badgeIcon;
    this.overlayIcon = overlayIcon;
    this.contentRoot = contentRoot;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params; addView below attaches it when asked, needing a
    // non-null parent.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // After a break this holds the id whose lookup returned null.
    int id;
    missingId: {
      // Nine lookups run in this order; the reported id is the first absent one, e.g. overlay_icon
      // when only overlay_icon and duration_text are missing.
      id = R.id.icon_primary;
      AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
      if (iconPrimary == null) {
        break missingId;
      }

      id = R.id.icon_secondary;
      AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      id = R.id.icon_tertiary;
      AppCompatImageView iconTertiary = ViewBindings.findChildViewById(rootView, id);
      if (iconTertiary == null) {
        break missingId;
      }

      id = R.id.player_controls_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.player_controls_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.player_controls_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
        id = R.id.badge_icon;
        AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
        if (badgeIcon == null) {
            break missingId;
        }

      id = R.id.overlay_icon;
      AppCompatImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      // contentRoot is the root itself, cast before duration_text is looked up, so a root that is
      // not a ConstraintLayout fails here with ClassCastException even if duration_text is also
      // missing.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.duration_text;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the field order.
      return new PlayerControlsBinding((ConstraintLayout) rootView, iconPrimary, iconSecondary,
          iconTertiary, titleText, subtitleText, container, badgeIcon, overlayIcon, contentRoot, durationText);
    }
    // getResourceName converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
