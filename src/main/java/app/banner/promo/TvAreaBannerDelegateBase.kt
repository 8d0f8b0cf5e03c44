/*
 * Binds the shared area-banner layout for every banner delegate subclass and creates their holders
 * through the injected factory. Each subclass picks a preview type in canHandle, casts in
 * bindPreview and calls bindBanner. bindBanner fills the title, description and button texts,
 * applies any optional colors, chooses the background from the promo order type, and wires the
 * click and focus handlers. Clicks and focus changes go to the callbacks on the holder, so the
 * holder's bannerCallback and focusCallback decide what happens next. Nothing is bound unless the
 * holder's owner is an ItemAreaBannerBinding.
 */
package app.banner.promo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.banner.catfish.PromoCatfishBannerCreatorImpl
import banner.catfish.CatfishBannerMapper
import com.bumptech.glide.Glide
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.tv.util.extension.setBackgroundTint
import com.ixdezo.tv.util.extension.setDebouncedClickListener
import com.ixdezo.tv.util.extension.setFocusTextColors
import com.ixdezo.tv.util.extension.setFocusedTextColor
import com.ixdezo.tv.util.live.ProgressButtonView
import compat.ColorCompat
import resources.ResourceProvider
import databinding.ItemAreaBannerBinding
import ui.recycler.WidgetPreviewBinder
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromResource
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromUrl
import ui.extensions.setTextValue as setTextSafe
import extensions.setVisible as setVisibleOrGone
import app.live.holder.BaseLiveHolder
import app.live.holder.LiveChannelHolder
import widget.ViewHolderFactory

abstract class TvAreaBannerDelegateBase(
    private val factory: ViewHolderFactory
) : WidgetPreviewBinder(), ViewHolderFactory {

    /**
     * Delegates to the injected factory and casts the result to BaseLiveHolder, so a factory that
     * returns any other holder type makes this throw.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): BaseLiveHolder = factory.createViewHolder(inflater, parent, attachToRoot) as BaseLiveHolder

    protected fun bindBanner(
        holder: LiveChannelHolder,
        item: TvAreaBannerPreview
    ) {
        (holder.owner as? ItemAreaBannerBinding)?.run {
            // Only promo previews carry an order type; auth and blocked previews fall back to
            // NONE, which sends them to the image-URL background branch below.
            val orderType = if (item is TvAreaBannerPreview.PromoBannerPreview) {
                item.promoBanner.orderType
            } else {
                PromoOrderType.NONE
            }
            val isBlocked = item is TvAreaBannerPreview.BlockedBannerPreview
            // Example: a blocked preview gives false because isBlocked is true; a promo with
            // SUPER_POWER_STATE_2 gives false; an auth preview has NONE and is not blocked, so its
            // close button shows.
            val visibleCloseButton = orderType != PromoOrderType.SUPER_POWER_STATE_2 && !isBlocked
            // A promo banner carries no texts: it shows its promo's, as its catfish strip does (CatfishBannerMapper by its type).
            val texts = (item as? TvAreaBannerPreview.PromoBannerPreview)?.let { PromoCatfishBannerCreatorImpl(CatfishBannerMapper(ResourceProvider(root.context))).create(it.promoBanner).data } ?: item.bannerData

            areaBannerTitle.apply { setTextSafe(texts.title) }
            // A color is applied only when both the colors object and that color are non-null;
            // otherwise the view keeps the text color it already has.
            item.bannerItemColors?.titleColor?.let {
                areaBannerTitle.setTextColor(it)
            }

            areaBannerDescription.apply { setTextSafe(texts.description) }
            item.bannerItemColors?.descriptionColor?.let {
                areaBannerDescription.setTextColor(it)
            }

            // Sets the per-type button colors. For every preview, the accept button is also tinted
            // with buttonColor a few steps below.
            applyButtonColors(
                preview = item,
                view = bannerButtonAccept,
                button = bannerButtonClose,
                context = holder.itemView.context
            )

            bannerButtonAccept.apply {
                setPopcornText(texts.actionButtonTitle)
            }

            item.bannerItemColors?.buttonColor?.let {
                bannerButtonAccept.setButtonBackgroundTintColor(it)
            }

            bannerButtonClose.apply {
                // Visibility is reassigned from visibleCloseButton on each bind.
                setVisibleOrGone(visibleCloseButton)
                setTextSafe(texts.closeButtonTitle)
            }

            // SUPER_POWER_B2B always uses the fixed bg_error_purchase_v2 drawable and ignores any
            // image URL; every other order type uses the banner's own background URL.
            when (orderType) {
                PromoOrderType.SUPER_POWER_B2B -> {
                    val drawable = com.ixdezo.tv.R.drawable.bg_error_purchase_v2
                    Glide.with(root).setBackgroundFromResource(
                        itemPromoBannerContainer,
                        drawable
                    )
                }

                else -> {
                    // The URL comes from item.bannerData, even for promo previews whose texts come
                    // from the catfish creator; when there is no URL, no background call is made.
                    item.bannerData.bannerImages.bgBannerImageUrl?.url?.let {
                        Glide.with(root).setBackgroundFromUrl(
                            itemPromoBannerContainer,
                            it
                        )
                    }
                }
            }

            // These lambdas capture the item and holder of this bind call.
            bannerButtonAccept.setDebouncedClickListener {
                onAcceptClicked(holder, this, item)
            }
            bannerButtonClose.setDebouncedClickListener {
                onCloseClicked(holder, item)
            }
            // setOnFocusChangeListener keeps one listener per view, so each rebind replaces the
            // previous item's handler.
            holder.owner?.root?.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
                onFocusChanged(holder, item, view, hasFocus)
            }
        }
    }

    /**
     * Does nothing when the holder has no bannerCallback.
     */
    private fun onCloseClicked(holder: LiveChannelHolder, item: TvAreaBannerPreview) {
        holder.bannerCallback?.onCloseClick(item)
    }

    private fun onAcceptClicked(
        holder: LiveChannelHolder,
        binder: ItemAreaBannerBinding,
        item: TvAreaBannerPreview
    ) {
        holder.bannerCallback?.let {
            // Progress is shown only when a banner callback exists, and before the click is
            // forwarded to it.
            binder.bannerButtonAccept.setProgressButtonState(ProgressButtonState.IN_PROGRESS)
            it.onAcceptClick(item)
        }
    }

    private fun onFocusChanged(
        holder: LiveChannelHolder,
        item: TvAreaBannerPreview,
        view: View,
        hasFocus: Boolean
    ) {
        // Reports the root's focus change, using the holder's adapterPosition as the index, before
        // any focus is moved.
        holder.focusCallback?.onFocusChanged(
            item = item,
            view = view,
            hasFocus = hasFocus,
            index = holder.adapterPosition
        )
        // When the banner root gains focus, it passes focus on to the accept button, so the
        // callback has already seen the root gain focus.
        if (hasFocus) {
            (holder.owner as? ItemAreaBannerBinding)?.bannerButtonAccept?.requestFocus()
        }
    }

    /**
     * Nasnaga and KinoUltra previews with a buttonColor get timber_wolf as the unfocused text
     * color on both buttons and buttonColor when focused, and the close button is also tinted with
     * buttonColor. All other previews only set the accept text color from buttonTextColor.
     */
    private fun applyButtonColors(
        preview: TvAreaBannerPreview,
        view: ProgressButtonView,
        button: AppCompatButton,
        context: Context
    ) {
        when (preview) {
            is TvAreaBannerPreview.PromoBannerPreview.NasnagaBannerPreview,
            is TvAreaBannerPreview.PromoBannerPreview.KinoUltraBannerPreview -> {
                preview.bannerItemColors?.buttonColor?.let { buttonColor ->
                    view.setFocusedTextColor(
                        defaultColor = ColorCompat.getColor(context, com.ixdezo.tv.R.color.timber_wolf),
                        focusedColor = buttonColor
                    )
                }
                preview.bannerItemColors?.buttonColor?.let {
                    button.setFocusTextColors(
                        defaultColor = ColorCompat.getColor(context, com.ixdezo.tv.R.color.timber_wolf),
                        focusedColor = it
                    )
                    button.setBackgroundTint(it)
                }
            }

            else -> {
                // Without a buttonTextColor, the accept button's text color stays as it was.
                preview.bannerItemColors?.buttonTextColor?.let {
                    view.setTextColor(it)
                }
            }
        }
    }
}
