// Stand-in for the charts library's value formatter (com.github.mikephil.charting.formatter.ValueFormatter):
// getFormattedValue formats a value as text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
