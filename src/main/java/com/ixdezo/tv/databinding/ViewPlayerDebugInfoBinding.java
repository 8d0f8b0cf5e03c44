/*
 * Wraps an already inflated LinearLayout and caches its grid and three chart views by id; with no
 * inflate method here, the caller supplies the view and then reads the fields.
 */
package com.ixdezo.tv.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.ixdezo.tv.R;

/** The player's stats panel (layout view_player_debug_info): the video track's rows and its three charts. */
public final class ViewPlayerDebugInfoBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final GridLayout videoMetadataLayout;
  public final LineChart bufferSizeChart;
  public final LineChart bufferLengthChart;
  public final LineChart bandwidthChart;

  private ViewPlayerDebugInfoBinding(LinearLayout rootView) {
    this.rootView = rootView;
    videoMetadataLayout = rootView.findViewById(R.id.videoMetadataLayout);
    bufferSizeChart = rootView.findViewById(R.id.bufferSizeChart);
    bufferLengthChart = rootView.findViewById(R.id.bufferLengthChart);
    bandwidthChart = rootView.findViewById(R.id.bandwidthChart);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewPlayerDebugInfoBinding bind(View rootView) {
    // A null rootView passes the cast but makes the constructor's first findViewById throw
    // NullPointerException; an id absent from the view leaves its field null.
    return new ViewPlayerDebugInfoBinding((LinearLayout) rootView);
  }
}
