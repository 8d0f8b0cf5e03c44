/*
 * Creates one binder per kind of grid row, each around a new view-holder factory.
 * provideRowBinders collects the twenty-one binders into one list of BaseItemDelegate, using a
 * checked cast that throws ClassCastException for any element that is not one. Most binder and
 * factory types are import aliases, so the name a method uses often differs from the class it
 * builds. For example, CompilationsAdultRowBinder is ContentGroupRowBinder, and
 * FilterRecyclerHolderFactory sits behind two different aliases. Only provideSecurityModeRowBinder
 * needs an outside dependency, a PinnedMenuListener. Nothing is cached, so the list holds exactly
 * the binders the caller passes in.
 */
package app.binders.di

import app.ui.viewholder.ListRecyclerHolderFactory as AssetInfoRowHolderFactory
import app.ui.viewholder.ClearAdapterHolderFactory as AutoPlayNextMovieRowHolderFactory
import app.ui.viewholder.ContentRecyclerHolderFactory as BlankRowHolderFactory
import app.ui.viewholder.GridRecyclerHolderFactory as CastAndCrewRowHolderFactory
import app.ui.viewholder.CompactLinearHolderFactory
import app.ui.viewholder.PrimaryFastScrollHolderFactory as CompilationsAdultRowHolderFactory
import app.ui.viewholder.ItemListHolderFactory as CompilationsKidsRowHolderFactory
import app.ui.viewholder.SecondaryFastScrollHolderFactory as CompilationsSquareRowHolderFactory
import app.ui.viewholder.RowRecyclerHolderFactory as ContentGroupChannelRowHolderFactory
import app.ui.viewholder.FilterRecyclerHolderFactory as FilterRowHolderFactory
import app.ui.viewholder.FrameHolderFactory
import app.ui.viewholder.SliderRecyclerHolderFactory as HorizontalMenuRowHolderFactory
import app.ui.viewholder.LinearRootHolderFactory
import app.ui.viewholder.LiveOrRecordViewHolderFactory as LiveOrRecordRowHolderFactory
import app.ui.viewholder.EmptyRecyclerHolderFactory as MyVideoEmptyRowHolderFactory
import app.ui.viewholder.MenuRecyclerHolderFactory as PromoZoneRowHolderFactory
import app.ui.viewholder.HeaderRecyclerHolderFactory as PromotionBannerRowHolderFactory
import app.ui.viewholder.ChannelRecyclerHolderFactory as SeasonsListRowHolderFactory
import app.ui.viewholder.FilterRecyclerHolderFactory as VariantBContentGroupChannelRowHolderFactory
import app.ui.holders.FrameViewHolderFactory
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.AssetInfoRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.AutoPlayNextMovieRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.BlankRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CastAndCrewRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CompilationKidsRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder as CompilationsAdultRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CompilationAdultSquareRowBinder as CompilationsSquareRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupChannelRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder2 as ContentGroupVodRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.EpisodeRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.FilterRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.HorizontalMenuRowBinder as HorizontalMenuFiltersRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.HorizontalMenuRowBinder2 as HorizontalMenuRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.LiveOrRecordRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.MyVideoEmptyRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PopularVodRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PromoBannerRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PromoZoneRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.SeasonsListRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.SecurityModeRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder3 as VariantBContentGroupChannelRowBinder
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import widget.BaseItemDelegate

/**
 * Has no fields, so each call of a provide method builds a new binder and a new factory.
 */
internal class GridRowBindersModule {

    /**
     * AssetInfoRowHolderFactory is the alias of ListRecyclerHolderFactory.
     */
    fun provideAssetInfoRowBinder(): AssetInfoRowBinder = AssetInfoRowBinder(AssetInfoRowHolderFactory())

    /**
     * The auto-play row gets ClearAdapterHolderFactory, imported under the
     * AutoPlayNextMovieRowHolderFactory alias.
     */
    fun provideAutoPlayNextMovieRowBinder(): AutoPlayNextMovieRowBinder =
        AutoPlayNextMovieRowBinder(AutoPlayNextMovieRowHolderFactory())

    /**
     * Despite the horizontal name, this returns a plain BlankRowBinder built on
     * ContentRecyclerHolderFactory, imported as BlankRowHolderFactory.
     */
    fun provideBlankHorizontalRowBinder(): BlankRowBinder = BlankRowBinder(BlankRowHolderFactory())

    fun provideCastAndCrewRowBinder(): CastAndCrewRowBinder = CastAndCrewRowBinder(CastAndCrewRowHolderFactory())

    /**
     * CompilationsAdultRowBinder aliases ContentGroupRowBinder, and its factory alias
     * CompilationsAdultRowHolderFactory aliases PrimaryFastScrollHolderFactory.
     */
    fun provideCompilationsAdultRowBinder(): CompilationsAdultRowBinder =
        CompilationsAdultRowBinder(CompilationsAdultRowHolderFactory())

    /**
     * CompilationsKidsRowHolderFactory is the alias of ItemListHolderFactory.
     */
    fun provideCompilationsKidsRowBinder(): CompilationKidsRowBinder =
        CompilationKidsRowBinder(CompilationsKidsRowHolderFactory())

    /**
     * CompilationsSquareRowBinder aliases CompilationAdultSquareRowBinder and is paired with
     * SecondaryFastScrollHolderFactory.
     */
    fun provideCompilationsSquareRowBinder(): CompilationsSquareRowBinder =
        CompilationsSquareRowBinder(CompilationsSquareRowHolderFactory())

    /**
     * ContentGroupChannelRowHolderFactory is the alias of RowRecyclerHolderFactory.
     */
    fun provideContentGroupChannelRowBinder(): ContentGroupChannelRowBinder =
        ContentGroupChannelRowBinder(ContentGroupChannelRowHolderFactory())

    /**
     * This binder and the next use factories imported without an alias: LinearRootHolderFactory
     * here and CompactLinearHolderFactory below.
     */
    fun provideContentGroupPopularVodRowBinder(): PopularVodRowBinder =
        PopularVodRowBinder(LinearRootHolderFactory())

    /**
     * ContentGroupVodRowBinder is the alias of ContentGroupRowBinder2.
     */
    fun provideContentGroupVodRowBinder(): ContentGroupVodRowBinder =
        ContentGroupVodRowBinder(CompactLinearHolderFactory())

    /**
     * EpisodeRowBinder uses FrameHolderFactory, which is a different class from the
     * FrameViewHolderFactory given to the security-mode binder.
     */
    fun provideEpisodeRowBinder(): EpisodeRowBinder = EpisodeRowBinder(FrameHolderFactory())

    /**
     * FilterRowHolderFactory is FilterRecyclerHolderFactory, the same class that backs the variant
     * B channel row binder. Each call still builds its own instance.
     */
    fun provideFilterRowBinder(): FilterRowBinder = FilterRowBinder(FilterRowHolderFactory())

    /**
     * Both horizontal-menu binders use SliderRecyclerHolderFactory. This one is
     * HorizontalMenuRowBinder under the HorizontalMenuFiltersRowBinder alias, while the next one
     * is HorizontalMenuRowBinder2 under the HorizontalMenuRowBinder alias.
     */
    fun provideHorizontalMenuFiltersRowBinder(): HorizontalMenuFiltersRowBinder =
        HorizontalMenuFiltersRowBinder(HorizontalMenuRowHolderFactory())

    fun provideHorizontalMenuRowBinder(): HorizontalMenuRowBinder =
        HorizontalMenuRowBinder(HorizontalMenuRowHolderFactory())

    /**
     * MyVideoEmptyRowHolderFactory is the alias of EmptyRecyclerHolderFactory.
     */
    fun provideMyVideoEmptyRowBinder(): MyVideoEmptyRowBinder =
        MyVideoEmptyRowBinder(MyVideoEmptyRowHolderFactory())

    /**
     * PromoZoneRowHolderFactory aliases MenuRecyclerHolderFactory. The promotion banner row below
     * uses HeaderRecyclerHolderFactory.
     */
    fun providePromoZoneRowBinder(): PromoZoneRowBinder = PromoZoneRowBinder(PromoZoneRowHolderFactory())

    fun providePromotionBannerRowBinder(): PromoBannerRowBinder =
        PromoBannerRowBinder(PromotionBannerRowHolderFactory())

    /**
     * LiveOrRecordRowHolderFactory is the alias of LiveOrRecordViewHolderFactory.
     */
    fun provideContentGroupEventLiveOrRecordRowBinder(): LiveOrRecordRowBinder =
        LiveOrRecordRowBinder(LiveOrRecordRowHolderFactory())

    /**
     * SeasonsListRowHolderFactory is the alias of ChannelRecyclerHolderFactory.
     */
    fun provideSeasonsListRowBinder(): SeasonsListRowBinder = SeasonsListRowBinder(SeasonsListRowHolderFactory())

    /**
     * VariantBContentGroupChannelRowBinder aliases ContentGroupRowBinder3, and its factory alias
     * points at FilterRecyclerHolderFactory.
     */
    fun provideVariantBContentGroupChannelRowBinder(): VariantBContentGroupChannelRowBinder =
        VariantBContentGroupChannelRowBinder(VariantBContentGroupChannelRowHolderFactory())

    /**
     * This is the only method here that takes a dependency: the caller's PinnedMenuListener is
     * passed to SecurityModeRowBinder ahead of the factory. This binder is declared as a parameter
     * of provideRowBinders before the variant B binder, yet it comes last in the returned list.
     */
    fun provideSecurityModeRowBinder(pinnedMenuListener: PinnedMenuListener): SecurityModeRowBinder =
        SecurityModeRowBinder(pinnedMenuListener, FrameViewHolderFactory())

    // Every row binder is handed to the adapter as the shared item-binder type.
    fun provideRowBinders(
        assetInfoRowBinder: AssetInfoRowBinder,
        autoPlayNextMovieRowBinder: AutoPlayNextMovieRowBinder,
        blankHorizontalRowBinder: BlankRowBinder,
        castAndCrewRowBinder: CastAndCrewRowBinder,
        compilationsAdultRowBinder: CompilationsAdultRowBinder,
        compilationsKidsRowBinder: CompilationKidsRowBinder,
        compilationsSquareRowBinder: CompilationsSquareRowBinder,
        contentGroupChannelRowBinder: ContentGroupChannelRowBinder,
        contentGroupPopularVODRowBinder: PopularVodRowBinder,
        contentGroupVODRowBinder: ContentGroupVodRowBinder,
        episodeRowBinder: EpisodeRowBinder,
        filterRowBinder: FilterRowBinder,
        horizontalMenuRowBinder: HorizontalMenuRowBinder,
        horizontalMenuFiltersRowBinder: HorizontalMenuFiltersRowBinder,
        myVideoEmptyRowBinder: MyVideoEmptyRowBinder,
        promotionBannerRowBinder: PromoBannerRowBinder,
        promoZoneRowBinder: PromoZoneRowBinder,
        contentGroupEventLiveOrRecordRowBinder: LiveOrRecordRowBinder,
        seasonsListRowBinder: SeasonsListRowBinder,
        securityModeRowBinder: SecurityModeRowBinder,
        variantBContentGroupChannelRowBinder: VariantBContentGroupChannelRowBinder,
    ) = listOf(
        assetInfoRowBinder,
        autoPlayNextMovieRowBinder,
        blankHorizontalRowBinder,
        castAndCrewRowBinder,
        compilationsAdultRowBinder,
        compilationsKidsRowBinder,
        compilationsSquareRowBinder,
        contentGroupChannelRowBinder,
        contentGroupPopularVODRowBinder,
        contentGroupVODRowBinder,
        episodeRowBinder,
        filterRowBinder,
        horizontalMenuRowBinder,
        horizontalMenuFiltersRowBinder,
        myVideoEmptyRowBinder,
        promotionBannerRowBinder,
        promoZoneRowBinder,
        contentGroupEventLiveOrRecordRowBinder,
        seasonsListRowBinder,
        variantBContentGroupChannelRowBinder,
        securityModeRowBinder,
    ).map { it as BaseItemDelegate }
}
