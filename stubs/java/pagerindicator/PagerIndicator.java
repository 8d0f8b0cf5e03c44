// Stand-in for a pager-indicator view library (dots under a paged list): the promo zone's binding
// holds it and attaches it to the promo pages under the mangled name d(RecyclerView). It draws
// nothing; the pages keep their own position.
package pagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class PagerIndicator extends View {
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the dots to [recyclerView]'s pages. */
    public void d(RecyclerView recyclerView) {
    }
}
