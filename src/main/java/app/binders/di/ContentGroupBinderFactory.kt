/*
 * Builds the item binders for content-group rows, pairing each presenter or binder with a new
 * holder factory of its own, and then merges twelve of them into one ContentGroupCompositeWidget.
 * The create methods are independent of each other and of createContentGroupAdapter. That method
 * takes the finished binders as arguments rather than calling those methods, so the caller decides
 * which instances are built and shared. Only the two compilation binders need a ProfileManager,
 * and only the variant-B channel binder needs a ResourceProvider; the rest take no arguments.
 */
package app.binders.di

import com.brimetec.data.local.ProfileManager
import resources.ResourceProvider
import app.grid.widget.ContentGroupCompositeWidget
import presenter2.BaseFactoryItemBinder
import presenter2.ChannelHolderFactory
import presenter2.ChannelPreviewHolderFactory
import presenter2.ChannelPreviewItemBinder
import presenter2.ChannelPreviewPresenter
import presenter2.CompilationGridItemBinder
import presenter2.CompilationHolderFactory
import presenter2.CompilationLogoHolderFactory
import presenter2.CompilationLogoHolderFactoryV2
import presenter2.CompilationLogoPresenter
import presenter2.CompilationPresenter
import presenter2.ContentGroupChannelAllHolderFactory
import presenter2.ContentGroupChannelAllPresenter
import presenter2.ContentGroupEmptyItemFactory
import presenter2.ContentGroupHolderFactory
import app.binders.ContentGroupPopularVodItemBinder
import presenter2.ContentGroupVodAllHolderFactory
import presenter2.ContentGroupVodAllOnboardingHolderFactory
import presenter2.ContentGroupVodAllOnboardingPresenter
import presenter2.ContentGroupVodAllPresenter
import presenter2.ContentGroupVodPopularAllHolderFactory
import presenter2.ContentGroupVodPopularAllPresenter
import presenter2.VodCardHolderFactory
import presenter2.VodGridHolderFactory
import presenter2.VodGridItemBinder

/**
 * Has no fields, so every call returns new objects and nothing carries over between calls.
 */
class ContentGroupBinderFactory {

    /**
     * Pairs the channel preview presenter with its preview holder factory; the variant-B method
     * below builds the other channel binder, and the adapter takes both.
     */
    fun createChannelContentGroupBinder() =
        ChannelPreviewPresenter(ChannelPreviewHolderFactory())

    fun createVariantBChannelContentGroupBinder(resourceProvider: ResourceProvider) =
        ChannelPreviewItemBinder(
            resourceProvider,
            ChannelHolderFactory(),
        )

    /**
     * Adult compilations use CompilationPresenter with the first logo holder factory, while the
     * kids method pairs CompilationLogoPresenter with the V2 factory.
     */
    fun createCompilationsAdultItemBinder(profileManager: ProfileManager) =
        CompilationPresenter(profileManager, CompilationLogoHolderFactory())

    fun createCompilationsKidsItemBinder(profileManager: ProfileManager) =
        CompilationLogoPresenter(profileManager, CompilationLogoHolderFactoryV2())

    /**
     * Each of these "all" binders pairs a presenter with its matching "all" holder factory, and
     * the adapter takes all four.
     */
    fun createContentGroupAllChannelItemBinder() =
        ContentGroupChannelAllPresenter(ContentGroupChannelAllHolderFactory())

    fun createContentGroupAllPopularItemBinder() =
        ContentGroupVodPopularAllPresenter(ContentGroupVodPopularAllHolderFactory())

    fun createContentGroupAllVodItemBinder() =
        ContentGroupVodAllPresenter(ContentGroupVodAllHolderFactory())

    fun createContentGroupOnboardingItemBinder() =
        ContentGroupVodAllOnboardingPresenter(ContentGroupVodAllOnboardingHolderFactory())

    /**
     * Wraps twelve prebuilt binders into one ContentGroupCompositeWidget, in the listed order. The cast
     * checks only the binder class at runtime. Its type arguments are erased, so a binder with
     * other type parameters passes here unchecked.
     */
    fun createContentGroupAdapter(
        channelContentGroupItemBinder: ChannelPreviewPresenter,
        compilationsKidsItemBinder: CompilationLogoPresenter,
        compilationsAdultItemBinder: CompilationPresenter,
        emptyContentGroupItemBinder: ContentGroupEmptyItemFactory,
        contentGroupPopularVodItemBinder: ContentGroupPopularVodItemBinder,
        squareCompilationItemBinder: CompilationGridItemBinder,
        vodContentGroupItemBinder: VodGridItemBinder,
        contentGroupOnboardingItemBinder: ContentGroupVodAllOnboardingPresenter,
        contentGroupAllChannelItemBinder: ContentGroupChannelAllPresenter,
        contentGroupAllPopularItemBinder: ContentGroupVodPopularAllPresenter,
        contentGroupAllVodItemBinder: ContentGroupVodAllPresenter,
        variantBChannelContentGroupBinder: ChannelPreviewItemBinder,
    ) = ContentGroupCompositeWidget(
        listOf(
            channelContentGroupItemBinder,
            compilationsKidsItemBinder,
            compilationsAdultItemBinder,
            emptyContentGroupItemBinder,
            contentGroupPopularVodItemBinder,
            squareCompilationItemBinder,
            vodContentGroupItemBinder,
            contentGroupOnboardingItemBinder,
            contentGroupAllChannelItemBinder,
            contentGroupAllPopularItemBinder,
            contentGroupAllVodItemBinder,
            variantBChannelContentGroupBinder,
        ).map {
            // The adapter takes every binder under the common content-group binder type
            it as BaseFactoryItemBinder
        }
    )

    /**
     * Builds the binder the adapter holds for empty content groups, on a plain
     * ContentGroupHolderFactory.
     */
    fun createEmptyContentGroupItemBinder() =
        ContentGroupEmptyItemFactory(ContentGroupHolderFactory())

    /**
     * Popular VOD groups reuse the VOD card holder factory.
     */
    fun createContentGroupPopularVodItemBinder() =
        ContentGroupPopularVodItemBinder(VodCardHolderFactory())

    /**
     * Square compilations use the grid binder with the compilation holder factory.
     */
    fun createSquareCompilationItemBinder() =
        CompilationGridItemBinder(CompilationHolderFactory())

    /**
     * VOD groups use the grid binder with its own grid holder factory.
     */
    fun createVodContentGroupItemBinder() =
        VodGridItemBinder(VodGridHolderFactory())
}
