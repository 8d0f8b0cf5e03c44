/*
 * Binds the settings_panel layout: a ConstraintLayout holding a headline, a description and a
 * subtext, an apply button and other buttons, a radio group with three radio buttons and two
 * wrapped radio texts, and two switches. inflate creates the tree and passes its root to bind.
 * bind checks eighteen ids one after another and builds the binding only when every one is found;
 * otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Filled from the settings_description id.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headline;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView radioText1;

  @NonNull
  public final TextView radioText2;

  @NonNull
  public final LinearLayout radioWrap1;

  @NonNull
  public final LinearLayout radioWrap2;

  @NonNull
  public final Button settingsApply;

  @NonNull
  public final TextView settingsSubtext;

  /**
   * settingsSwitch1 to settingsSwitch3 are RadioButtons despite their names, while settingsToggle1
   * and settingsToggle2 are Switch widgets.
   */
  @NonNull
  public final RadioButton settingsSwitch1;

  @NonNull
  public final RadioButton settingsSwitch2;

  @NonNull
  public final RadioButton settingsSwitch3;

  /**
   * settingsSwitchOff, settingsSwitchOn and settingsToggleOff are plain Buttons, each found by its
   * own id.
   */
  @NonNull
  public final Button settingsSwitchOff;

  @NonNull
  public final Button settingsSwitchOn;

  @NonNull
  public final Switch settingsToggle1;

  @NonNull
  public final Switch settingsToggle2;

  @NonNull
  public final Button settingsToggleOff;

  /**
   * Only bind calls this private constructor, passing nineteen views in a fixed positional order.
   * Reordering the parameters without reordering the call in bind would silently swap same-typed
   * fields, such as the three RadioButtons.
   */
  private SettingsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView description, @NonNull TextView headline,
      @NonNull RadioGroup radioGroup, @NonNull TextView radioText1,
      @NonNull TextView radioText2, @NonNull LinearLayout radioWrap1,
      @NonNull LinearLayout radioWrap2, @NonNull Button settingsApply,
      @NonNull TextView settingsSubtext, @NonNull RadioButton settingsSwitch1,
      @NonNull RadioButton settingsSwitch2, @NonNull RadioButton settingsSwitch3,
      @NonNull Button settingsSwitchOff, @NonNull Button settingsSwitchOn,
      @NonNull Switch settingsToggle1, @NonNull Switch settingsToggle2,
      @NonNull Button settingsToggleOff) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.headline = headline;
    this.radioGroup = radioGroup;
    this.radioText1 = radioText1;
    this.radioText2 = radioText2;
    this.radioWrap1 = radioWrap1;
    this.radioWrap2 = radioWrap2;
    this.settingsApply = settingsApply;
    this.settingsSubtext = settingsSubtext;
    this.settingsSwitch1 = settingsSwitch1;
    this.settingsSwitch2 = settingsSwitch2;
    this.settingsSwitch3 = settingsSwitch3;
    this.settingsSwitchOff = settingsSwitchOff;
    this.settingsSwitchOn = settingsSwitchOn;
    this.settingsToggle1 = settingsToggle1;
    this.settingsToggle2 = settingsToggle2;
    this.settingsToggleOff = settingsToggleOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is nullable: with null, the inflater gives the root no layout params based on a parent.
   * attachToParent must then be false, because addView is called on parent when it is true.
   */
  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so the break always leaves the id that
    // failed. For example, a missing radio_wrap_2 with all earlier views present reports
    // radio_wrap_2, and the later ids are never checked.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.settings_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // The radio group is found independently of the radio buttons; bind does not check that
      // settingsSwitch1 to settingsSwitch3 sit inside it.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_text_1;
      TextView radioText1 = ViewBindings.findChildViewById(rootView, id);
      if (radioText1 == null) {
        break missingId;
      }

      id = R.id.radio_text_2;
      TextView radioText2 = ViewBindings.findChildViewById(rootView, id);
      if (radioText2 == null) {
        break missingId;
      }

      id = R.id.radio_wrap_1;
      // The assignment casts the found view to LinearLayout, so a view of another class under
      // radio_wrap_1 throws ClassCastException here instead of the missing-id error.
      LinearLayout radioWrap1 = ViewBindings.findChildViewById(rootView, id);
      if (radioWrap1 == null) {
        break missingId;
      }

      id = R.id.radio_wrap_2;
      LinearLayout radioWrap2 = ViewBindings.findChildViewById(rootView, id);
      if (radioWrap2 == null) {
        break missingId;
      }

      id = R.id.settings_apply;
      Button settingsApply = ViewBindings.findChildViewById(rootView, id);
      if (settingsApply == null) {
        break missingId;
      }

      id = R.id.settings_subtext;
      TextView settingsSubtext = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubtext == null) {
        break missingId;
      }

      id = R.id.settings_switch1;
      RadioButton settingsSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch1 == null) {
        break missingId;
      }

      id = R.id.settings_switch2;
      RadioButton settingsSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch2 == null) {
        break missingId;
      }

      id = R.id.settings_switch3;
      RadioButton settingsSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch3 == null) {
        break missingId;
      }

      id = R.id.settings_switch_off;
      Button settingsSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchOff == null) {
        break missingId;
      }

      id = R.id.settings_switch_on;
      Button settingsSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchOn == null) {
        break missingId;
      }

      id = R.id.settings_toggle1;
      // The field type is android.widget.Switch, so the view under this id must be that class or a
      // subclass of it.
      Switch settingsToggle1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsToggle1 == null) {
        break missingId;
      }

      id = R.id.settings_toggle2;
      Switch settingsToggle2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsToggle2 == null) {
        break missingId;
      }

      id = R.id.settings_toggle_off;
      Button settingsToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (settingsToggleOff == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly; several share a type, so a
      // swapped pair would still compile.
      return new SettingsPanelBinding((ConstraintLayout) rootView, button, description, headline,
          radioGroup, radioText1, radioText2, radioWrap1, radioWrap2, settingsApply,
          settingsSubtext, settingsSwitch1, settingsSwitch2, settingsSwitch3, settingsSwitchOff,
          settingsSwitchOn, settingsToggle1, settingsToggle2, settingsToggleOff);
    }
    // getResourceName returns the package, type and entry of the id, so the message points at the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
