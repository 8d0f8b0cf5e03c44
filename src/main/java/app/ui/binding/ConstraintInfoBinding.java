/*
 * Holds the children of an already inflated layout rooted in a ConstraintLayout: three detail
 * texts, three icons, two subtitles and a title text. The private constructor leaves bind as the
 * way to build one. bind looks each child up by id in a fixed order and either returns a binding
 * holding all nine or throws a NullPointerException naming the first id it failed to find. The
 * fields are final, so a binding keeps the view references found at bind time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class ConstraintInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailOne;

  @NonNull
  public final TextView detailThree;

  @NonNull
  public final TextView detailTwo;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final TextView subtitleOne;

  @NonNull
  public final TextView subtitleTwo;

  @NonNull
  public final TextView titleText;

  private ConstraintInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailOne, @NonNull TextView detailThree, @NonNull TextView detailTwo,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconThree,
      @NonNull AppCompatImageView iconTwo, @NonNull TextView subtitleOne,
      @NonNull TextView subtitleTwo, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.detailOne = detailOne;
    this.detailThree = detailThree;
    this.detailTwo = detailTwo;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.subtitleOne = subtitleOne;
    this.subtitleTwo = subtitleTwo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the remaining lookups and the
    // return, so only the error path after the block can run and id still holds the failing id.
    missingId: {
      // Lookup order decides which id is reported: if both icon_one and the title text are
      // missing, the break happens at icon_one, second in line, and the title is never checked.
      id = R.id.detail_one;
      TextView detailOne = ViewBindings.findChildViewById(rootView, id);
      if (detailOne == null) {
        break missingId;
      }

      id = R.id.icon_one;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.subtitle_one;
      TextView subtitleOne = ViewBindings.findChildViewById(rootView, id);
      if (subtitleOne == null) {
        break missingId;
      }

      id = R.id.detail_two;
      TextView detailTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTwo == null) {
        break missingId;
      }

      id = R.id.icon_two;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.subtitle_two;
      TextView subtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTwo == null) {
        break missingId;
      }

      id = R.id.detail_three;
      TextView detailThree = ViewBindings.findChildViewById(rootView, id);
      if (detailThree == null) {
        break missingId;
      }

      id = R.id.icon_three;
      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.constraint_info_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a root that is not a
      // ConstraintLayout surfaces here as a ClassCastException rather than as a missing-view
      // error. The arguments follow constructor order, not lookup order.
      return new ConstraintInfoBinding((ConstraintLayout) rootView, detailOne, detailThree,
          detailTwo, iconOne, iconThree, iconTwo, subtitleOne, subtitleTwo, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
