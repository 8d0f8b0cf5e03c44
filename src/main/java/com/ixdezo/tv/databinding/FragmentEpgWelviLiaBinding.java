/*
 * Binds the fragment_epg_welvi_lia layout: two AppBrowseHorizontalGridView fields are found by id,
 * and the today content group and the controls are wrapped as ViewBinding lambdas whose getRoot
 * returns the view found once at construction.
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

/** Holds the views of the fragment_epg_welvi_lia layout that the old and the new EPG grid look up (ViewBinding). */
public final class FragmentEpgWelviLiaBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AppBrowseHorizontalGridView epgWelviLiaGv;
  public final ViewBinding contentGroupToday;
  public final AppBrowseHorizontalGridView contentGroupRecycler;
  public final ViewBinding controls;

  private FragmentEpgWelviLiaBinding(FrameLayout rootView) {
    this.rootView = rootView;
    epgWelviLiaGv = rootView.findViewById(R.id.epg_welvi_lia_gv);
    // Each wrapper is a lambda over a local found once, so getRoot does no search and always
    // returns the same view, or null if the id is absent.
    View contentGroupToday = rootView.findViewById(R.id.content_group_today);
    this.contentGroupToday = () -> contentGroupToday;
    contentGroupRecycler = rootView.findViewById(R.id.content_group_recycler);
    View controls = rootView.findViewById(R.id.controls);
    this.controls = () -> controls;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEpgWelviLiaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epg_welvi_lia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Requires a FrameLayout root.
    return new FragmentEpgWelviLiaBinding((FrameLayout) root);
  }
}
