/*
 * Binds the fragment_asset_more_info layout, a FrameLayout hosting one ComposeView where the
 * more-info screen is drawn; inflate builds the tree and hands it to bind, which can also wrap a
 * root inflated elsewhere.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/** The asset's more-info screen (layout fragment_asset_more_info): the compose host. */
public final class FragmentAssetMoreInfoBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ComposeView composeView;

  private FragmentAssetMoreInfoBinding(FrameLayout rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAssetMoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_asset_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAssetMoreInfoBinding bind(View rootView) {
    ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.more_info_compose_view);
    // A missing compose host is a hard error: bind throws NullPointerException naming the id's
    // resource name, rather than returning a binding with a null field.
    if (composeView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.more_info_compose_view));
    }
    // The root itself must be a FrameLayout for this cast.
    return new FragmentAssetMoreInfoBinding((FrameLayout) rootView, composeView);
  }
}
