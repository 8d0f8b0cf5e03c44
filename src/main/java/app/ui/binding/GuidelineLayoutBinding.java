/*
 * Binds the guideline_layout layout: a ConstraintLayout with three guidelines and a text above and
 * below them. bind checks five ids in the order guideline1, guideline2, guideline3, topText,
 * bottomText. The constructor maps them by position to topGuideline, middleGuideline,
 * bottomGuideline and the two texts, so every field is non-null once a binding exists.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under guideline1. Likewise, middleGuideline comes from guideline2 and
   * bottomGuideline from guideline3, by position in the constructor call.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView bottomText;

  private GuidelineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline topGuideline, @NonNull Guideline middleGuideline,
      @NonNull Guideline bottomGuideline, @NonNull TextView topText,
      @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.topText = topText;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // A detached inflate followed by addView gives the root layout params based on parent while
    // keeping the inflated root for bind.
    View root = inflater.inflate(R.layout.guideline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error. If both guideline2 and topText are absent, id still holds
    // guideline2 at the break, so only that one is named.
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      return new GuidelineLayoutBinding((ConstraintLayout) rootView, guideline1, guideline2,
          guideline3, topText, bottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
