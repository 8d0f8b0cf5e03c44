/*
 * Wraps super_power_plus_layout: a LinearLayout root with subscribe, more details and close
 * buttons and a progress bar. inflate builds the tree and bind looks up the four children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding for the super power plus promo page: subscribe, more details and close buttons and a progress view. */
public final class SuperPowerPlusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final Button moreDetailsButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ProgressBar progress;

  private SuperPowerPlusLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button subscribeButton,
      @NonNull Button moreDetailsButton, @NonNull Button closeButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.subscribeButton = subscribeButton;
    this.moreDetailsButton = moreDetailsButton;
    this.closeButton = closeButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach false returns the layout root. A true attach flag then calls addView on
   * parent, so parent must be non-null in that case.
   */
  @NonNull
  public static SuperPowerPlusLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.super_power_plus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperPowerPlusLayoutBinding bind(@NonNull View rootView) {
    // Lookups use plain findViewById with no presence check, so an id that does not resolve leaves
    // its field null. The generic results take the parameter types, so a view of another class
    // fails with ClassCastException at this call.
    return new SuperPowerPlusLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.subscribeButton), rootView.findViewById(R.id.moreDetailsButton),
        rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.progress));
  }
}
