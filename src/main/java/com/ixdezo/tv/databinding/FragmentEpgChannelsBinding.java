/*
 * Binds the fragment_epg_channels layout: the constructor looks up two grids, two progress views
 * and two more views by id once. Those last two, the selected-channel overlay and the toolbar, are
 * exposed as ViewBinding objects whose getRoot returns the found view, so callers that expect a
 * nested binding get one without a separate binding class.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;
import com.ixdezo.tv.base.AppBrowseHorizontalGridView;

/** Holds the views of the fragment_epg_channels layout that the old and the new EPG grid look up (ViewBinding). */
public final class FragmentEpgChannelsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AppBrowseHorizontalGridView channelsGrid;
  public final View loadingProgress;
  public final ViewBinding selectedChannelOverlay;
  public final AppBrowseHorizontalGridView channelRecycler;
  public final View channelProgressBar;
  public final ViewBinding toolbar;

  private FragmentEpgChannelsBinding(FrameLayout rootView) {
    this.rootView = rootView;
    channelsGrid = rootView.findViewById(R.id.channels_grid);
    loadingProgress = rootView.findViewById(R.id.loading_progress);
    // The view is captured in a local before the lambda, since the lambda's getRoot hands back
    // exactly that reference each time and never searches the tree again.
    View selectedChannelOverlay = rootView.findViewById(R.id.selected_channel_overlay);
    this.selectedChannelOverlay = () -> selectedChannelOverlay;
    channelRecycler = rootView.findViewById(R.id.channel_recycler);
    channelProgressBar = rootView.findViewById(R.id.channel_progress_bar);
    View toolbar = rootView.findViewById(R.id.toolbar);
    this.toolbar = () -> toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEpgChannelsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epg_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentEpgChannelsBinding((FrameLayout) root);
  }
}
