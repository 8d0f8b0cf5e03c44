/*
 * Gives typed access to the activity_subscription layout: inflate builds the view tree, looks up
 * the two child frames by id once, and the binding keeps those references for its callers.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Binding of layout/activity_subscription: the subscription screens' container and the toast overlay. */
public final class ActivitySubscriptionBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout container;
  public final FrameLayout tvOverlayContainer;

  private ActivitySubscriptionBinding(FrameLayout rootView, FrameLayout container, FrameLayout tvOverlayContainer) {
    this.rootView = rootView;
    this.container = container;
    this.tvOverlayContainer = tvOverlayContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
    // With no parent given, the root is not attached anywhere and gets no layout params from a
    // parent; the caller places getRoot() itself.
    View root = inflater.inflate(R.layout.activity_subscription, null, false);
    return new ActivitySubscriptionBinding((FrameLayout) root, root.findViewById(R.id.container),
        root.findViewById(R.id.tv_overlay_container));
  }
}
