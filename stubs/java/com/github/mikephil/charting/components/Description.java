// Stand-in for the charts library (com.github.mikephil.charting.components.Description): the text
// a chart shows as its description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
