// Stand-in for AndroidX Leanback (androidx.leanback.widget.Presenter): creates views for items and
// binds items into them. Written from the callers; O_2 callers use it, b1_2 callers call it with
// the short name f for the bind with payloads.
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public abstract class Presenter {

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    /** Work done on a view holder once it is there (e.g. selecting a child). */
    public static abstract class ViewHolderTask {
        public void run(Presenter.ViewHolder holder) {
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public void onBindViewHolder(ViewHolder viewHolder, Object item, List<Object> payloads) {
        f(viewHolder, item, payloads);
    }

    public void f(ViewHolder viewHolder, Object item, List<Object> payloads) {
        onBindViewHolder(viewHolder, item);
    }

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    public void onViewDetachedFromWindow(ViewHolder holder) {
    }

    public void setOnClickListener(ViewHolder holder, View.OnClickListener listener) {
        holder.view.setOnClickListener(listener);
    }
}
