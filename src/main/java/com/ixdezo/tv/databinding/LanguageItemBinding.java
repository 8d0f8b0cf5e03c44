/*
 * Binds a layout whose root is a CheckedTextView. inflate creates it detached, adds it to parent
 * only when asked, and passes it to bind, which checks for null and casts.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/language_item: the row is the checkable text itself. */
public final class LanguageItemBinding implements ViewBinding {
  private final CheckedTextView rootView;

  private LanguageItemBinding(CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public CheckedTextView getRoot() {
    return rootView;
  }

  public static LanguageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LanguageItemBinding bind(View rootView) {
    // Failing here gives a NullPointerException naming the argument; a non-null view of another
    // type fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LanguageItemBinding((CheckedTextView) rootView);
  }
}
