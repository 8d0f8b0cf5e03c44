/*
 * Binds a LinearLayout-rooted layout that holds two nested sections, a list and an image. The
 * constructor finds each section's container by id and hands it to Header or Side, which look up
 * their own children inside that container. inflate creates the view detached, adds it to parent
 * only when asked, then runs the constructor.
 */
package com.ixdezo.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

/** Binding of layout/fragment_pelta_vio_welvi_lia: the match centre's group column. */
public final class FragmentPeltaVioWelviLiaBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Header headerSection;
  public final Side sideSection;
  public final VerticalFocusedRecycledView itemList;
  public final ImageView adBannerImageView;

  /** The header row: back button and title. */
  public static final class Header {
    public final ImageView backButton;
    public final TextView titleTextView;

    /**
     * Lookups are scoped to the section view passed in, so these ids resolve inside this section
     * even if the same ids appear elsewhere in the layout; an id not found leaves its field null.
     */
    Header(View root) {
      backButton = root.findViewById(R.id.backButton);
      titleTextView = root.findViewById(R.id.titleTextView);
    }
  }

  /** The score toggle: its button, icon and title. */
  public static final class Side {
    public final ConstraintLayout toggleButton;
    public final ImageView toggleIcon;
    public final TextView toggleTitle;

    Side(View root) {
      toggleButton = root.findViewById(R.id.toggleButton);
      toggleIcon = root.findViewById(R.id.toggleIcon);
      toggleTitle = root.findViewById(R.id.toggleTitle);
    }
  }

  private FragmentPeltaVioWelviLiaBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // If a section id is missing, findViewById returns null and the nested constructor throws
    // NullPointerException on its first lookup.
    headerSection = new Header(rootView.findViewById(R.id.headerSection));
    sideSection = new Side(rootView.findViewById(R.id.sideSection));
    itemList = rootView.findViewById(R.id.itemList);
    adBannerImageView = rootView.findViewById(R.id.adBannerImageView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPeltaVioWelviLiaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pelta_vio_welvi_lia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentPeltaVioWelviLiaBinding((LinearLayout) root);
  }
}
