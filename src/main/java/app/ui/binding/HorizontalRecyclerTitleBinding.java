/*
 * Binds the horizontal_recycler_title layout: a LinearLayoutCompat root holding a section header,
 * title text, content frame, divider and fast-scroll horizontal recycler view, with the root also
 * exposed as contentLayout. inflate creates the tree and passes its root to bind. bind casts the
 * root, looks each child up in a fixed order, wraps the header in a CardBinding, and throws a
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

public final class HorizontalRecyclerTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView, set from a cast of the same root in bind.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final FastScrollHorizontalRecyclerView recyclerView;

  @NonNull
  public final CardBinding sectionHeader;

  private HorizontalRecyclerTitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull TextView titleText,
      @NonNull FrameLayout contentFrame, @NonNull View divider,
      @NonNull FastScrollHorizontalRecyclerView recyclerView,
      @NonNull CardBinding sectionHeader) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalRecyclerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_recycler_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalRecyclerTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before any child is searched for.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.section_header;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      // The header binding is created before the title, frame, divider and recycler are looked up,
      // so it is built even if one of those is missing.
      CardBinding binding_sectionHeader = CardBinding.bind(sectionHeader);

      // The title and divider ids carry the horizontal_recycler_alt prefix, so this layout must
      // reuse those exact ids.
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

      // rootView is cast a second time here for the root field; both casts yield the same object,
      // so contentLayout and getRoot always agree.
      return new HorizontalRecyclerTitleBinding((LinearLayoutCompat) rootView, contentLayout,
          titleText, contentFrame, divider, recyclerView, binding_sectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
