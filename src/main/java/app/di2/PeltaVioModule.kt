/*
 * Provides Dagger bindings for the PeltaVio screen's adapter factories, presenter factory and
 * event mapper. It also binds widget.ImageLoader to a Glide-backed loader. The loader sets
 * CENTER_INSIDE and starts a Glide request, passing an ImageLoadListener through w0. That listener
 * leaves successful loads to Glide and replaces failed ones with a placeholder.
 */
package app.di2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.lists.ListCompositeWidget
import app.sport.tv.SportCompositeWidget
import app.galrevia.adapter.ContentGroupAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventMapper
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventsPresenter
import dagger.Module
import dagger.Provides
import com.bumptech.glide.request.RequestListener as GlideRequestListener
import com.bumptech.glide.request.target.Target as GlideTarget
import peltavio.adapter.FilterPreviewAdapter
import peltavio.widget.DayWidget
import resources.ResourceProvider
import ui.tv.decoration.PeltaVioEventAdapter

@Module
class PeltaVioModule {

    /**
     * The private ImageLoader below is what callers of widget.ImageLoader receive.
     */
    @Provides
    fun providePeltaVioImageLoader(): widget.ImageLoader {
        return ImageLoader()
    }

    @Provides
    fun provideContentGroupWidget(
        contentGroupWidget: SportCompositeWidget
    ) = ContentGroupAdapter(contentGroupWidget)

    @Provides
    fun providePeltaVioDayWidget(
        dayWidget: DayWidget
    ) = FilterPreviewAdapter.Companion.Factory(dayWidget)

    @Provides
    fun providePeltaVioEventItemWidget(
        peltaVioEventItemWidget: ListCompositeWidget
    ) = PeltaVioEventAdapter.Companion.Factory(peltaVioEventItemWidget)

    @Provides
    fun providePeltaVioEventsWidgetFactory() = PeltaVioEventsPresenter.Companion.Factory()

    @Provides
    fun providePeltaVioEventsGrid(resourcesProvider: ResourceProvider): PeltaVioEventMapper =
        PeltaVioEventMapper(resourcesProvider)

    private class ImageLoader : widget.ImageLoader {
        // CENTER_INSIDE is set on every call because an earlier failure on the same recycled view
        // may have left it at CENTER.
        override fun load(url: String, view: ImageView) {
            view.scaleType = ImageView.ScaleType.CENTER_INSIDE

            // Falls back to a placeholder image when loading fails
            Glide.with(view)
                .load(url)
                .w0(ImageLoadListener(view))
                .into(view)
        }
    }

    /**
     * Keeps the target view so the failure path can change its scale type and image directly.
     */
    private class ImageLoadListener(
        private val view: ImageView
    ) : GlideRequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: GlideTarget<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide put the drawable into the target as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: GlideTarget<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning true below tells Glide the failure is handled, so the target's own error
            // handling is skipped and the placeholder set here stays.
            view.scaleType = ImageView.ScaleType.CENTER
            view.setImageResource(R.drawable.no_image_placeholder)
            return true
        }
    }
}
