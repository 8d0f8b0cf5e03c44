/*
 * Wraps an inflated view_control_glue_live_info layout and keeps its root and eight child views as
 * public fields. The inflate method inflates the layout without attaching it, adds it to the
 * parent only if asked, and then passes it to the private constructor. The constructor finds each
 * child by id once, so callers read the fields instead of searching the view tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** The live control panel's channel and programme info (layout view_control_glue_live_info). */
public final class ViewControlGlueLiveInfoBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LinearLayout channelInfoContainer;
  public final TextView tvChannelNumber;
  public final ImageView ivChannelLogo;
  public final TextView tvChannelName;
  public final TextView tvShowNow;
  public final TextView tvShowNext;
  public final View inLiveIndicator;
  public final View backToLiveView;

  private ViewControlGlueLiveInfoBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // These lookups use plain findViewById with no check. A field is null when the layout has no
    // view with that id, and nothing throws.
    channelInfoContainer = rootView.findViewById(R.id.channel_info_container);
    tvChannelNumber = rootView.findViewById(R.id.tv_channel_number);
    ivChannelLogo = rootView.findViewById(R.id.iv_channel_logo);
    tvChannelName = rootView.findViewById(R.id.tv_channel_name);
    tvShowNow = rootView.findViewById(R.id.tv_show_now);
    tvShowNext = rootView.findViewById(R.id.tv_show_next);
    inLiveIndicator = rootView.findViewById(R.id.in_live_indicator);
    backToLiveView = rootView.findViewById(R.id.back_to_live_view);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewControlGlueLiveInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which is what the
    // FrameLayout cast needs. With true, inflate would return parent instead.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.view_control_glue_live_info, parent, false);
    if (attachToParent) {
      // This is the only place parent is used, so a null parent works only when attachToParent is
      // false.
      parent.addView(root);
    }
    return new ViewControlGlueLiveInfoBinding(root);
  }
}
