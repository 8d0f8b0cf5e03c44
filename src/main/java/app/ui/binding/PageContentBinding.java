/*
 * Binds the page_content layout, whose FrameLayout root holds a background image, an action bar, a
 * vertical item list and three included sections, each wrapped in its own binding. inflate creates
 * the tree and passes its root to bind. bind looks the children up in a fixed order, builds each
 * nested binding as soon as its view is found, and throws a NullPointerException naming the first
 * id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdezo.tv.R;
import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PageContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout actionBar;

  /**
   * headerSection, linearItem and screenLayout hold nested bindings rather than views; bind
   * creates each one from the child found under its id.
   */
  @NonNull
  public final IconLabelBinding headerSection;

  @NonNull
  public final VerticalFocusedRecycledView itemList;

  @NonNull
  public final LinearItemBinding linearItem;

  @NonNull
  public final AltScreenLayoutBinding screenLayout;

  private PageContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout actionBar,
      @NonNull IconLabelBinding headerSection,
      @NonNull VerticalFocusedRecycledView itemList, @NonNull LinearItemBinding linearItem,
      @NonNull AltScreenLayoutBinding screenLayout) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.actionBar = actionBar;
    this.headerSection = headerSection;
    this.itemList = itemList;
    this.linearItem = linearItem;
    this.screenLayout = screenLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Each nested bind runs right after its view is found. If screen_layout is missing, the
      // header and linear item bindings have already been built when bind throws.
      IconLabelBinding binding_headerSection = IconLabelBinding.bind(headerSection);

      id = R.id.page_content_item_list;
      VerticalFocusedRecycledView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.linear_item;
      View linearItem = ViewBindings.findChildViewById(rootView, id);
      if (linearItem == null) {
        break missingId;
      }
      LinearItemBinding binding_linearItem = LinearItemBinding.bind(linearItem);

      id = R.id.screen_layout;
      View screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }
      AltScreenLayoutBinding binding_screenLayout = AltScreenLayoutBinding.bind(screenLayout);

      // actionBar is looked up last although it is the second view field, so if it and the item
      // list were both missing, the error would name page_content_item_list.
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all six lookups succeed.
      return new PageContentBinding((FrameLayout) rootView, backgroundImage, actionBar,
          binding_headerSection, itemList, binding_linearItem, binding_screenLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
