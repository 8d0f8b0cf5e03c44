/*
 * Binds the fragment_main layout: inflate finds the main container and its progress bar by id and
 * passes them with the root to the constructor, which only stores them.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/fragment_main: the main screen's container and its loader. */
public final class FragmentMainBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout mainContainer;
  public final ProgressBar mainProgressBar;

  private FragmentMainBinding(FrameLayout rootView, FrameLayout mainContainer, ProgressBar mainProgressBar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.mainProgressBar = mainProgressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The finds run after any attach, on the freshly inflated root; neither result is checked, so
    // an id absent from the layout leaves its field null, and the root must be a FrameLayout.
    return new FragmentMainBinding((FrameLayout) root, root.findViewById(R.id.mainContainer),
        root.findViewById(R.id.mainProgressBar));
  }
}
