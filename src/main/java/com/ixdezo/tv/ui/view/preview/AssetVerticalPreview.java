package com.ixdezo.tv.ui.view.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The vertical poster card of grids and search results: poster, title, content line,
 * availability label, channel logo and watch progress, one under another.
 */
public class AssetVerticalPreview extends LinearLayout {

    /** The card's labels that presenters style directly. */
    public static final class Layout {
        public final AppCompatTextView galleryAvailability;

        Layout(AppCompatTextView galleryAvailability) {
            this.galleryAvailability = galleryAvailability;
        }
    }

    public final Layout layout;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView logoView;
    private final ProgressBar progressView;
    private String channelLogo;

    public AssetVerticalPreview(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The poster is 0dp in a ConstraintLayout, sized by its content: the size presenters' unbind sets back.
        ConstraintLayout poster = new ConstraintLayout(context);
        poster.addView(imageView, new ConstraintLayout.LayoutParams(0, 0));
        addView(poster, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        addView(logoView);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressView.setMax(100);
        progressView.setVisibility(GONE);
        addView(progressView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);
        subtitleView = new TextView(context);
        addView(subtitleView);
        layout = new Layout(new AppCompatTextView(context));
        addView(layout.galleryAvailability);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        subtitleView.setText(content);
    }

    public View getSubtitle() {
        return subtitleView;
    }

    public View getAvailability() {
        return layout.galleryAvailability;
    }

    /** Shows the channel's logo over the poster for catch-up items; null hides it. */
    public void setCatchUp(String logoUrl) {
        channelLogo = logoUrl;
        logoView.setVisibility(logoUrl == null || logoUrl.isEmpty() ? GONE : VISIBLE);
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void clearLogo() {
        setCatchUp(null);
        logoView.setImageDrawable(null);
    }

    /** The bar shows only for items started and not finished. */
    public void updateProgress(int lastLocation, int duration, int percents) {
        progressView.setProgress(percents);
        progressView.setVisibility(lastLocation > 0 && percents < 100 ? VISIBLE : GONE);
    }
}
