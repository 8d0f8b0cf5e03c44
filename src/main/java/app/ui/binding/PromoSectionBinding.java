/*
 * Binds the promo section layout: a linear layout root, also exposed as content, holding an
 * included header, a frame container, a divider view and a horizontal recycler list. bind finds
 * the header view and wraps it in its own CardBinding, so the header field gives typed access to
 * the header's children rather than the raw view. The remaining children are then looked up, and a
 * NullPointerException names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdezo.tv.R;
import com.ixdezo.tv.base.view.recycler_view.PromoHorizontalFocusedRecyclerView;

import app.ui.card.CardBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardBinding header;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final PromoHorizontalFocusedRecyclerView promoList;

  private PromoSectionBinding(@NonNull LinearLayoutCompat rootView, @NonNull CardBinding header,
      @NonNull LinearLayoutCompat content, @NonNull FrameLayout container, @NonNull View divider,
      @NonNull PromoHorizontalFocusedRecyclerView promoList) {
    this.rootView = rootView;
    this.header = header;
    this.content = content;
    this.container = container;
    this.divider = divider;
    this.promoList = promoList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is attached below when requested, so true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.promo_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.section_header;
      // Looked up as a plain View, since only CardBinding.bind below needs its concrete type.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the other lookups, so any exception from CardBinding.bind propagates before a
      // missing container, divider or list is detected.
      CardBinding binding_header = CardBinding.bind(header);

      // Cast after the header is bound, so a wrong root type shows up as ClassCastException only
      // once the header has been bound.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      id = R.id.content_frame;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.horizontal_recycler_alt_divider;
      // The divider is kept as a plain View; no concrete type is required of it.
      View dividerContent = ViewBindings.findChildViewById(rootView, id);
      if (dividerContent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PromoHorizontalFocusedRecyclerView promoList = ViewBindings.findChildViewById(rootView, id);
      if (promoList == null) {
        break missingId;
      }

      // The header argument is the nested binding, not the raw header view found above.
      return new PromoSectionBinding((LinearLayoutCompat) rootView, binding_header, content,
          container, dividerContent, promoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
