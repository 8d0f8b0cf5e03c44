/*
 * Wraps the dialog_language layout, whose root FrameLayout is the only view it holds.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/dialog_language: the language dialog's content frame. */
public final class DialogLanguageBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DialogLanguageBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogLanguageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but unattached gives the root layout params from that parent;
    // it is then added only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DialogLanguageBinding((FrameLayout) root);
  }
}
