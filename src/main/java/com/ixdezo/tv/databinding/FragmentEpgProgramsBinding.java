/*
 * Binds the fragment_epg_programs layout: the constructor finds ten child views by id once,
 * covering the programme grids, a date header, an empty state, and a loader with its text. The
 * channel header and the loading overlay come back as ViewBinding lambdas returning the found
 * view, so code that takes a nested binding can use them; the other eight are plain typed fields.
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

/** Holds the views of the fragment_epg_programs layout that the old and the new EPG grid look up (ViewBinding). */
public final class FragmentEpgProgramsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AppBrowseHorizontalGridView programsList;
  public final ViewBinding channelHeader;
  public final View dateHeader;
  public final TextView dateHeaderText;
  public final View emptyStateView;
  public final AppBrowseHorizontalGridView channelProgramRecycler;
  public final TextView emptyText;
  public final View loaderLayout;
  public final ViewBinding loadingOverlay;
  public final TextView loadingText;

  private FragmentEpgProgramsBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // Lookups have no null checks: a field stays null, or a wrapper's getRoot returns null, when
    // the layout lacks that id.
    programsList = rootView.findViewById(R.id.programs_list);
    View channelHeader = rootView.findViewById(R.id.channel_header);
    this.channelHeader = () -> channelHeader;
    dateHeader = rootView.findViewById(R.id.date_header);
    dateHeaderText = rootView.findViewById(R.id.date_header_text);
    emptyStateView = rootView.findViewById(R.id.empty_state_view);
    channelProgramRecycler = rootView.findViewById(R.id.channel_program_recycler);
    emptyText = rootView.findViewById(R.id.empty_text);
    loaderLayout = rootView.findViewById(R.id.loader_layout);
    View loadingOverlay = rootView.findViewById(R.id.loading_overlay);
    this.loadingOverlay = () -> loadingOverlay;
    loadingText = rootView.findViewById(R.id.loading_text);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEpgProgramsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epg_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a FrameLayout for this cast.
    return new FragmentEpgProgramsBinding((FrameLayout) root);
  }
}
