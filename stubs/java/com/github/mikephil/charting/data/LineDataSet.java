// Stand-in for the charts library (com.github.mikephil.charting.data.LineDataSet): a labelled line
// of entries and how it is drawn. c0, l0, m0, k0, j0 and b0 are the names the files call: draw
// values, line width, draw circles, circle radius, highlight, colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;
import q4.Entry;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public final List<Entry> entries;
    public final String label;
    private Mode mode = Mode.LINEAR;
    public boolean drawValues = true;
    public float lineWidth = 1f;
    public boolean drawCircles = true;
    public float circleRadius = 4f;
    public boolean highlightEnabled = true;
    public int color;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    public void c0(boolean enabled) { drawValues = enabled; }

    public void l0(float width) { lineWidth = width; }

    public void m0(boolean enabled) { drawCircles = enabled; }

    public void k0(float radius) { circleRadius = radius; }

    public void j0(boolean enabled) { highlightEnabled = enabled; }

    public void b0(int color) { this.color = color; }
}
