/*
 * Binds a layout whose root view is itself a VerticalFocusedRecycledView, so the single public
 * field and getRoot return the same view. inflate builds the view detached, adds it to parent only
 * when attachToParent is true, then casts the root to the recycler type.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

/** Binding of layout/fragment_pelta_vio_filters: the match centre's filter list. */
public final class FragmentPeltaVioFiltersBinding implements ViewBinding {
  public final VerticalFocusedRecycledView programsDaysRecycler;

  private FragmentPeltaVioFiltersBinding(VerticalFocusedRecycledView programsDaysRecycler) {
    this.programsDaysRecycler = programsDaysRecycler;
  }

  @Override
  public VerticalFocusedRecycledView getRoot() {
    return programsDaysRecycler;
  }

  public static FragmentPeltaVioFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pelta_vio_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout root of any other type fails this cast with ClassCastException.
    return new FragmentPeltaVioFiltersBinding((VerticalFocusedRecycledView) root);
  }
}
