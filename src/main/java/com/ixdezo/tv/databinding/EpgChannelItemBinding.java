/*
 * Wraps the epg_channel_item layout and holds only its root FrameLayout, with no child views
 * looked up.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the epg_channel_item layout's root (ViewBinding). */
public final class EpgChannelItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  private EpgChannelItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EpgChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached against parent, so the root takes the parent's layout params, and added
    // to parent afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.epg_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new EpgChannelItemBinding((FrameLayout) root);
  }
}
