/*
 * Gives typed access to a guided-progress screen built in a ConstraintLayout. The screen has two
 * guidelines, two ComposeViews, a divider, a subtitle, a constraint Group and a progress bar.
 * inflate builds the tree and passes the root to bind. bind resolves the children in a fixed order
 * and throws on the first one it cannot find. The content field is the root itself rather than a
 * child, so content and getRoot always return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class GuidedProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline end;

  @NonNull
  public final ComposeView primaryComposeView;

  @NonNull
  public final ComposeView secondaryComposeView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline top;

  /**
   * content holds the root layout itself, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final ProgressBar progress;

  private GuidedProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline end,
      @NonNull ComposeView primaryComposeView, @NonNull ComposeView secondaryComposeView,
      @NonNull View divider, @NonNull Guideline top, @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView subtitle, @NonNull Group progressGroup,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.end = end;
    this.primaryComposeView = primaryComposeView;
    this.secondaryComposeView = secondaryComposeView;
    this.divider = divider;
    this.top = top;
    this.content = content;
    this.subtitle = subtitle;
    this.progressGroup = progressGroup;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the returned root, rather than the parent,
    // is passed to bind; a null parent is only valid while attachToParent is false.
    View root = inflater.inflate(R.layout.guided_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // id is set before each lookup, so a break from this block reports the child that was being
    // sought when the lookup failed.
    missingId: {
      id = R.id.guided_progress_end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      // The two ComposeViews are only located here; their content is set elsewhere.
      id = R.id.primary_compose_view;
      ComposeView primaryComposeView = ViewBindings.findChildViewById(rootView, id);
      if (primaryComposeView == null) {
        break missingId;
      }

      id = R.id.secondary_compose_view;
      ComposeView secondaryComposeView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryComposeView == null) {
        break missingId;
      }

      id = R.id.guided_progress_divider;
      // The divider is bound as a plain View, so any view type under this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guided_progress_top;
      Guideline top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // content is the root cast directly, with no lookup, so no missing-view error can come from
      // this step, and id still holds the top guideline's id.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.guided_progress_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.progress_group;
      // A constraint Group is a helper with no drawing of its own, yet it is found like any other
      // child and must exist in the layout.
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.guided_progress_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast here a second time; both this value and content point to the same
      // ConstraintLayout.
      return new GuidedProgressBinding((ConstraintLayout) rootView, end, primaryComposeView,
          secondaryComposeView, divider, top, content, subtitle, progressGroup, progress);
    }
    // getResourceName converts the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
