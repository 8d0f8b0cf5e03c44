/*
 * Binds the horizontal_recycler layout, which has the same shape as the alternate row: a
 * LinearLayoutCompat root holding a section header, title text, content frame, divider and
 * fast-scroll horizontal recycler view. inflate creates the tree and passes the root to bind. bind
 * looks the children up in a fixed order, wraps the header in a CardBinding and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.card.CardBinding;

import com.ixdezo.tv.R;
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView;

public final class HorizontalRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardBinding sectionHeader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final FastScrollHorizontalRecyclerView recyclerView;

  private HorizontalRecyclerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardBinding sectionHeader, @NonNull TextView titleText,
      @NonNull FrameLayout contentFrame, @NonNull View divider,
      @NonNull FastScrollHorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.sectionHeader = sectionHeader;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates horizontal_recycler, not the alternate layout, but bind below then looks up
    // the same ids as the alternate binding.
    View root = inflater.inflate(R.layout.horizontal_recycler, parent, false);
    // A true attachToParent requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.section_header;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      // The header binding is built before the other lookups, so it runs even if a later child
      // turns out to be missing and bind then throws.
      CardBinding binding_sectionHeader = CardBinding.bind(sectionHeader);

      // The title and divider ids carry the horizontal_recycler_alt prefix, so the
      // horizontal_recycler layout must declare views with exactly those ids or bind fails here.
      id = R.id.horizontal_recycler_alt_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.horizontal_recycler_alt_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FastScrollHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Argument order follows the constructor, with the header binding second, not the order of
      // the lookups.
      return new HorizontalRecyclerBinding((LinearLayoutCompat) rootView, binding_sectionHeader,
          titleText, contentFrame, divider, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
