/*
 * Binds fragment_epg_program_details, whose FrameLayout root hosts the ComposeView the details are
 * drawn in. Both inflate overloads end in bind, which checks that the ComposeView exists, so every
 * binding returned holds a non-null composeView.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/**
 * Binding for the EPG program details screen: a FrameLayout holding the ComposeView that shows
 * the details.
 */
public final class FragmentEpgProgramDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentEpgProgramDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEpgProgramDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and without attaching, so the root gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentEpgProgramDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epg_program_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEpgProgramDetailsBinding bind(@NonNull View rootView) {
    // The id is read into a local so the same value serves the lookup and, on failure, the
    // resource name in the exception message.
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a FrameLayout.
    return new FragmentEpgProgramDetailsBinding((FrameLayout) rootView, composeView);
  }
}
