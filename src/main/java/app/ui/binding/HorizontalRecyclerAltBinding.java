/*
 * Binds a horizontal row layout rooted in a LinearLayoutCompat: a section header, a title text, a
 * content frame, a divider and a fast-scroll horizontal recycler view. inflate creates the tree
 * from horizontal_recycler_alt and passes its root to bind. bind looks children up by id in a
 * fixed order and throws a NullPointerException naming the first missing id. The header is wrapped
 * in its own CardBinding instead of being stored as a plain view.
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

public final class HorizontalRecyclerAltBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding made by passing the section_header view to CardBinding.bind, rather than the
   * raw view.
   */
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

  private HorizontalRecyclerAltBinding(@NonNull LinearLayoutCompat rootView,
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
  public static HorizontalRecyclerAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_recycler_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalRecyclerAltBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.section_header;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      // The nested bind runs as soon as the header is found and before the remaining lookups, so
      // anything it throws propagates out before titleText and the rest are checked.
      CardBinding binding_sectionHeader = CardBinding.bind(sectionHeader);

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
      // The divider is held as a plain View, so any view type with this id is accepted without a
      // narrowing cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FastScrollHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat comes last, so a wrong root type only shows up once
      // every child has been found.
      return new HorizontalRecyclerAltBinding((LinearLayoutCompat) rootView, binding_sectionHeader,
          titleText, contentFrame, divider, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
