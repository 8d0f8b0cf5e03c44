// Stand-in for the charts library (com.github.mikephil.charting.components.YAxis): a y axis and its
// settings. E, D, U and F are the names the files call: label count, axis minimum, top space in
// percent, and the grid colour.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT, RIGHT }

    public final AxisDependency dependency;
    public int labelCount = 6;
    public float axisMinimum = Float.NaN;
    public float spaceTop = 10f;
    public int gridColor;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void E(int count) { labelCount = count; }

    public void D(float min) { axisMinimum = min; }

    public void U(float percent) { spaceTop = percent; }

    public void F(int color) { gridColor = color; }
}
