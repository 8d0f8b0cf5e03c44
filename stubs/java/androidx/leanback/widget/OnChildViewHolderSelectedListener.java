// Stand-in for AndroidX Leanback (androidx.leanback.widget.OnChildViewHolderSelectedListener): told
// by a grid view which child holder is selected. Used by the row and grid presenters.
package androidx.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnChildViewHolderSelectedListener {
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
