/*
 * Binds an info row layout with a FrameLayout root, exposing a back button, title, icon, subtitle,
 * info text, divider, footer and action row. inflate creates the view tree, attaches it only on
 * request and calls bind. bind looks up eight child IDs in order, takes frameLayout directly from
 * the root, and throws naming the first ID that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView infoView;

  /**
   * Typed as plain View, so the divider can be any view class in the layout without breaking the
   * lookup's assignment.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerView;

  /**
   * The action row is a LinearLayout. The row itself is exposed; no views inside it are looked up
   * here.
   */
  @NonNull
  public final LinearLayout actionRow;

  private InfoRowBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull TextView titleView,
      @NonNull AppCompatImageView iconView, @NonNull TextView subtitleView,
      @NonNull FrameLayout frameLayout, @NonNull TextView infoView, @NonNull View divider,
      @NonNull TextView footerView, @NonNull LinearLayout actionRow) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.frameLayout = frameLayout;
    this.infoView = infoView;
    this.divider = divider;
    this.footerView = footerView;
    this.actionRow = actionRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.info_row_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.info_row_icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.info_row_subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Filled by casting the root, not by an ID lookup, so it equals getRoot(). A non-FrameLayout
      // root throws ClassCastException at this point, partway through the lookups, before the
      // info, divider, footer and action row checks run.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.info_view;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.info_row_divider;
      // Any view type is accepted here. The only failure is the ID being absent, which routes to
      // the error below.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_row_footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      // rootView and frameLayout receive the same object. Edits to frameLayout's children
      // therefore change the root's contents.
      return new InfoRowBinding((FrameLayout) rootView, backButton, titleView, iconView,
          subtitleView, frameLayout, infoView, divider, footerView, actionRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
