// Stand-in for AndroidX Leanback (androidx.leanback.widget.ImageCardView): a card with a main image
// above an info area holding a title and a content line. Written from the callers.
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageCardView extends BaseCardView {
    private final ImageView imageView;
    private final ImageView badgeView;
    private final LinearLayout infoArea;
    private final TextView titleView;
    private final TextView contentView;

    public ImageCardView(Context context) {
        this(context, null);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        badgeView = new ImageView(context);
        infoArea = new LinearLayout(context);
        infoArea.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        infoArea.addView(titleView);
        infoArea.addView(contentView);
        column.addView(imageView);
        column.addView(infoArea);
        infoArea.addView(badgeView);
        addView(column);
    }

    public final ImageView getMainImageView() {
        return imageView;
    }

    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
    }

    /**
     * Leanback fades a new image in and hides the image view when given null; this stub only sets
     * the drawable.
     */
    public void setMainImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public Drawable getMainImage() {
        return imageView.getDrawable();
    }

    /**
     * Leanback shows the badge view only for a non-null drawable; here the badge's visibility
     * never changes.
     */
    public void setBadgeImage(Drawable drawable) {
        badgeView.setImageDrawable(drawable);
    }

    public Drawable getBadgeImage() {
        return badgeView.getDrawable();
    }

    public void setInfoAreaBackgroundColor(int color) {
        infoArea.setBackgroundColor(color);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public CharSequence getContentText() {
        return contentView.getText();
    }
}
