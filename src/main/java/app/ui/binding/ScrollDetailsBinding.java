/*
 * Gives typed access to a scrolling details panel whose root is a ScrollView. The panel holds two
 * guidelines, a title, several text and divider rows, an extra-text layout and a
 * ProgressButtonView. inflate builds the panel from its layout and passes the root to bind. bind
 * resolves eighteen children one after another and stops at the first that is absent. Because the
 * constructor runs only after every lookup succeeds, each public field of a returned binding is
 * set to a view of the declared type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;
import com.ixdezo.tv.util.live.ProgressButtonView;

public final class ScrollDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline bottom;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final View detailsTextDivider;

  @NonNull
  public final TextView detailsValue;

  @NonNull
  public final TextView textDividerText;

  @NonNull
  public final TextView textDividerValue;

  @NonNull
  public final View textDivider;

  @NonNull
  public final TextView textDivider2Text;

  @NonNull
  public final TextView textDivider2Value;

  @NonNull
  public final View textDivider3;

  @NonNull
  public final TextView textDivider3Text;

  @NonNull
  public final TextView textDivider3Value;

  /**
   * Despite its name, this layout is found under the detail_panel_progress id in bind.
   */
  @NonNull
  public final LinearLayout detailsAddTextLayout;

  @NonNull
  public final TextView detailsAddText;

  @NonNull
  public final Guideline top;

  @NonNull
  public final ProgressButtonView progressButtonView;

  private ScrollDetailsBinding(@NonNull ScrollView rootView, @NonNull Guideline bottom,
      @NonNull AppCompatTextView title, @NonNull LinearLayout detailsLayout,
      @NonNull TextView detailsText, @NonNull View detailsTextDivider,
      @NonNull TextView detailsValue, @NonNull TextView textDividerText,
      @NonNull TextView textDividerValue, @NonNull View textDivider,
      @NonNull TextView textDivider2Text, @NonNull TextView textDivider2Value,
      @NonNull View textDivider3, @NonNull TextView textDivider3Text,
      @NonNull TextView textDivider3Value, @NonNull LinearLayout detailsAddTextLayout,
      @NonNull TextView detailsAddText, @NonNull Guideline top,
      @NonNull ProgressButtonView progressButtonView) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.title = title;
    this.detailsLayout = detailsLayout;
    this.detailsText = detailsText;
    this.detailsTextDivider = detailsTextDivider;
    this.detailsValue = detailsValue;
    this.textDividerText = textDividerText;
    this.textDividerValue = textDividerValue;
    this.textDivider = textDivider;
    this.textDivider2Text = textDivider2Text;
    this.textDivider2Value = textDivider2Value;
    this.textDivider3 = textDivider3;
    this.textDivider3Text = textDivider3Text;
    this.textDivider3Value = textDivider3Value;
    this.detailsAddTextLayout = detailsAddTextLayout;
    this.detailsAddText = detailsAddText;
    this.top = top;
    this.progressButtonView = progressButtonView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built unattached so that bind receives the ScrollView itself; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.scroll_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each step writes id before searching, so breaking out leaves id equal to the child that
    // failed. For example, if every view up to textDivider2Text exists but textDivider2Value does
    // not, the message names text_divider2_value.
    missingId: {
      id = R.id.bottom;
      Guideline bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // The title and the top guideline use ids prefixed with scroll_details, while the bottom
      // guideline is found under the bare bottom id.
      id = R.id.scroll_details_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      // Divider views are bound as plain View, so the layout may use any view type for them
      // without failing the lookup.
      id = R.id.details_text_divider;
      View detailsTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextDivider == null) {
        break missingId;
      }

      id = R.id.details_value;
      TextView detailsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      // The text and value pairs of the divider rows are looked up as separate TextViews, each
      // with its own required id.
      id = R.id.text_divider_text;
      TextView textDividerText = ViewBindings.findChildViewById(rootView, id);
      if (textDividerText == null) {
        break missingId;
      }

      id = R.id.text_divider_value;
      TextView textDividerValue = ViewBindings.findChildViewById(rootView, id);
      if (textDividerValue == null) {
        break missingId;
      }

      id = R.id.text_divider;
      View textDivider = ViewBindings.findChildViewById(rootView, id);
      if (textDivider == null) {
        break missingId;
      }

      id = R.id.text_divider2_text;
      TextView textDivider2Text = ViewBindings.findChildViewById(rootView, id);
      if (textDivider2Text == null) {
        break missingId;
      }

      id = R.id.text_divider2_value;
      TextView textDivider2Value = ViewBindings.findChildViewById(rootView, id);
      if (textDivider2Value == null) {
        break missingId;
      }

      // The third divider is looked up before its text and value, while the first divider comes
      // after its text and value.
      id = R.id.text_divider3;
      View textDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (textDivider3 == null) {
        break missingId;
      }

      id = R.id.text_divider3_text;
      TextView textDivider3Text = ViewBindings.findChildViewById(rootView, id);
      if (textDivider3Text == null) {
        break missingId;
      }

      id = R.id.text_divider3_value;
      TextView textDivider3Value = ViewBindings.findChildViewById(rootView, id);
      if (textDivider3Value == null) {
        break missingId;
      }

      // The detail_panel_progress id is bound to the detailsAddTextLayout field; the lookup goes
      // by id, not by field name, so renaming one does not affect the other.
      id = R.id.detail_panel_progress;
      LinearLayout detailsAddTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsAddTextLayout == null) {
        break missingId;
      }

      id = R.id.details_add_text;
      TextView detailsAddText = ViewBindings.findChildViewById(rootView, id);
      if (detailsAddText == null) {
        break missingId;
      }

      id = R.id.scroll_details_top;
      Guideline top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The last lookup is the custom ProgressButtonView, so a layout missing only this view still
      // fails the whole bind.
      id = R.id.progress_button_view;
      ProgressButtonView progressButtonView = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonView == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a ScrollView; a different root type throws here
      // even when all eighteen children exist.
      return new ScrollDetailsBinding((ScrollView) rootView, bottom, title, detailsLayout,
          detailsText, detailsTextDivider, detailsValue, textDividerText, textDividerValue,
          textDivider, textDivider2Text, textDivider2Value, textDivider3, textDivider3Text,
          textDivider3Value, detailsAddTextLayout, detailsAddText, top, progressButtonView);
    }
    // Only the first failing lookup is reported, because the block exits as soon as one child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
