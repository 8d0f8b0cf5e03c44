/*
 * Wraps one epg_program_item view: inflate builds it, and the private constructor looks up the six
 * child views by id once, so callers read fields instead of searching the tree again.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the epg_program_item layout that the programme widget looks up (ViewBinding). */
public final class EpgProgramItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View pbCatchUpProgress;
  public final View liveIndicator;
  public final ImageView ivProgramType;
  public final TextView tvProgramName;
  public final TextView tvProgramDescription;
  public final View tvProgress;

  private EpgProgramItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // Each lookup is findViewById on the root with no null check, so a field is null when the
    // layout has no view with that id.
    pbCatchUpProgress = rootView.findViewById(R.id.pb_catch_up_progress);
    liveIndicator = rootView.findViewById(R.id.live_indicator);
    ivProgramType = rootView.findViewById(R.id.iv_program_type);
    tvProgramName = rootView.findViewById(R.id.tv_program_name);
    tvProgramDescription = rootView.findViewById(R.id.tv_program_description);
    tvProgress = rootView.findViewById(R.id.tv_progress);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EpgProgramItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epg_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException here.
    return new EpgProgramItemBinding((FrameLayout) root);
  }
}
