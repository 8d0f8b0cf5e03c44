/*
 * Binds the fragment_pelta_vio_events layout: the constructor finds the events recycler, the
 * empty-list stub, the progress bar and the footer by id, wrapping the footer frame in the nested
 * Footer class so callers reach it as footerSection.root.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

/** Binding of layout/fragment_pelta_vio_events: the match centre's events column. */
public final class FragmentPeltaVioEventsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final VerticalFocusedRecycledView channelProgramRecycler;
  public final TextView noItemsStub;
  public final ProgressBar mainProgressBar;
  public final Footer footerSection;

  /** The footer strip under the list. */
  public static final class Footer {
    public final FrameLayout root;

    /**
     * Package-private: only code in this package can build a Footer, and the frame is stored as
     * given, even when null.
     */
    Footer(FrameLayout root) {
      this.root = root;
    }
  }

  private FragmentPeltaVioEventsBinding(FrameLayout rootView) {
    this.rootView = rootView;
    channelProgramRecycler = rootView.findViewById(R.id.channelProgramRecycler);
    noItemsStub = rootView.findViewById(R.id.noItemsStub);
    mainProgressBar = rootView.findViewById(R.id.mainProgressBar);
    // The view with the footer id must be a FrameLayout, since the result of findViewById is cast
    // to that type to fit Footer's constructor and throws otherwise.
    footerSection = new Footer(rootView.findViewById(R.id.footerSection));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPeltaVioEventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pelta_vio_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentPeltaVioEventsBinding((FrameLayout) root);
  }
}
