/*
 * Binds the fragment_epg_days_programs layout: two horizontal grids are held as typed fields,
 * while the day label and the navigation button are each wrapped in a ViewBinding lambda whose
 * getRoot returns the view found at construction.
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

/** Holds the views of the fragment_epg_days_programs layout that the old and the new EPG grid look up (ViewBinding). */
public final class FragmentEpgDaysProgramsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AppBrowseHorizontalGridView daysList;
  public final ViewBinding dayLabel;
  public final AppBrowseHorizontalGridView programsDaysRecycler;
  public final ViewBinding navigationButton;

  private FragmentEpgDaysProgramsBinding(FrameLayout rootView) {
    this.rootView = rootView;
    daysList = rootView.findViewById(R.id.days_list);
    // If the layout has no view with this id, the wrapper still exists and its getRoot returns
    // null.
    View dayLabel = rootView.findViewById(R.id.day_label);
    this.dayLabel = () -> dayLabel;
    programsDaysRecycler = rootView.findViewById(R.id.programs_days_recycler);
    View navigationButton = rootView.findViewById(R.id.navigation_button);
    this.navigationButton = () -> navigationButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEpgDaysProgramsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epg_days_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Requires the layout's root to be a FrameLayout; the constructor then does all its lookups on
    // that root.
    return new FragmentEpgDaysProgramsBinding((FrameLayout) root);
  }
}
