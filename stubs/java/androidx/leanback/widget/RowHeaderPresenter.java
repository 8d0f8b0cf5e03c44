// Stand-in for AndroidX Leanback (androidx.leanback.widget.RowHeaderPresenter): shows the name of
// a row's header item. Written from the callers.
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RowHeaderPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A plain TextView here; Leanback inflates its own header view layout.
        return new ViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        HeaderItem header = item instanceof Row ? ((Row) item).getHeaderItem() : null;
        viewHolder.view.setVisibility(header == null ? View.GONE : View.VISIBLE);
        if (viewHolder.view instanceof TextView) {
            ((TextView) viewHolder.view).setText(header == null ? null : header.getName());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        if (viewHolder.view instanceof TextView) ((TextView) viewHolder.view).setText(null);
    }
}
