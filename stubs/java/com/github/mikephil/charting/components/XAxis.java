// Stand-in for the charts library (com.github.mikephil.charting.components.XAxis): a chart's x axis.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
