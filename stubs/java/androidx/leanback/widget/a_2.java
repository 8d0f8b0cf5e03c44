// Stand-in for AndroidX Leanback's presenter of a playback item's description (title, subtitle,
// body) (androidx.leanback.widget), under the name its callers use: a_3 is its view holder (g
// title, f subtitle, d body) and m binds the description.
package androidx.leanback.widget;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class a_2 extends Presenter {

    public static class a_3 extends Presenter.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView body;

        public a_3(LinearLayout view) {
            super(view);
            title = new TextView(view.getContext());
            subtitle = new TextView(view.getContext());
            body = new TextView(view.getContext());
            view.addView(title);
            view.addView(subtitle);
            view.addView(body);
        }

        public TextView g() {
            return title;
        }

        public TextView f() {
            return subtitle;
        }

        public TextView d() {
            return body;
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        return new a_3(column);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        m((a_3) viewHolder, item);
    }

    protected abstract void m(a_3 holder, Object item);

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
