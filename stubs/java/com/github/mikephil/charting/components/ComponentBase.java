// Stand-in for the charts library (com.github.mikephil.charting.components.ComponentBase): what a
// chart's legend, axes and description share, their enabled flag and text colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int textColor) { this.textColor = textColor; }
}
