// Stand-in for the charts library's line data (called under the mangled package q4; the files
// never name it otherwise): the data sets a line chart shows.
package q4;

import com.github.mikephil.charting.data.LineDataSet;
import java.util.Arrays;
import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }
}
