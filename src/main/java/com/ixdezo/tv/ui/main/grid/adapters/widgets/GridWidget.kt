/*
 * Renders a vertical grid of rows, one per GridRowItem, inside a BaseWidget. Each row gets a view
 * type and an inflated holder, and its nested horizontal recycler is then configured with an
 * adapter picked by type from the shared items list. Binding goes from onBindViewHolder to
 * bindItemView, which records the holder under its grid position and dispatches on the holder
 * class to an init method; most init methods go through initRecycler and then submit the row's
 * data. Three position-keyed maps (viewHolders, rowViews, rowViewsByTitle) are shared by binding,
 * state save and restore, hideRow and the position-shifting methods. When a row is removed,
 * callers renumber both the maps and the recyclers' gridPosition through the two shift methods.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets

import al.ContentGroupChannelViewHolder
import al.ContentGroupPopularVodViewHolder
import al.ContentGroupVodViewHolder
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import bl.SimpleRowViewHolder
import cl.HorizontalMenuViewHolder
import com.ixdezo.tv.R
import com.ixdezo.tv.base.view.recycler_view.HorizontalFocusedRecyclerView
import com.ixdezo.tv.ui.main.grid.helpers.HorizontalScrollHelper
import com.ixdezo.tv.ui.settings.preferences.animation.AnimationSettingPreferences
import dl.PromotionBannerViewHolder
import gl.AssetInfoItem
import lf.BaseWidget
import ok.HorizontalMenuItem
import qg.AssetInfoRowBinding
import qg.CastAndCrewRowBinding
import qg.CompilationsAdultRowBinding
import qg.CompilationsKidsRowBinding
import qg.ContentGroupChannelRowBinding
import qg.ContentGroupPopularVodRowBinding
import qg.ContentGroupVodRowBinding
import qg.EmptyRowBinding
import qg.EpisodeListRowBinding
import qg.FilterGridRowBinding
import qg.HorizontalGridRowBinding
import qg.HorizontalMenuRowBinding
import qg.PromotionBannerRowBinding
import qg.SeasonListRowBinding
import qg.SimpleRowBinding
import sc.dpAsPx
import sc.dpToPx
import sc.setVisible
import sd.Item
import sk.AssetInfoListAdapter
import sk.CastAndCrewItemListAdapter
import sk.CompilationsAdultKidsItemListAdapter
import sk.ContentGroupItemListAdapter
import sk.EpisodeListAdapter
import sk.FilterGridAdapter
import sk.HorizontalGridAdapter
import sk.HorizontalMenuFiltersAdapter
import sk.HorizontalMenuInfinityAdapter
import sk.PromotionBannerListAdapter
import sk.SeasonListAdapter
import sk.SimpleRowAdapter
import tk.CallbackItemDecoration
import tk.GridCallbackDecoration
import tk.HorizontalItemDecoration
import app.menu.OpenMenuContract
import uk.CheckMarkerResponse
import vf.replaceItemDecoration
import vf.scrollOffsetFor
import vf.toChildPosition
import vk.CastAndCrewItem
import vk.ContentGroupItem
import vk.EpisodesGridMenuItem
import vk.FilterGridItem
import vk.GridRowItem
import vk.HorizontalGridElement
import vk.PromotionBannerListAdapterItem
import vk.SeasonsGridMenuItem
import vk.SimpleRowElement
import wf.FocusSearchResult
import wf.FocusablePositionListener
import wf.OutsideFocusSearchListener
import wk.EmptyRowViewHolder
import wk.FilterGridViewHolder
import wk.HorizontalGridViewHolder
import xk.EpisodeListViewHolder
import xk.SeasonListViewHolder
import yk.AssetInfoViewHolder
import yk.CastAndCrewViewHolder
import zk.CompilationsAdultViewHolder
import zk.CompilationsKidsViewHolder

/**
 * Adapters are looked up in items with filterIsInstance and firstOrNull, so the first instance of
 * each adapter class wins. That one instance is shared by every row of its kind: horizontal grid,
 * both menus, filter grid, promotions, episodes, seasons, asset info, simple row, and cast and
 * crew. Content group and compilation rows get a copied adapter instead. A missing adapter makes
 * the matching init method throw on its !!.
 */
open class GridWidget(
    private val items: List<Any>,
    private val focusPositionListener: FocusablePositionListener,
    private val horizontalScrollHelper: HorizontalScrollHelper?,
    private val openMenuContract: OpenMenuContract,
    private val animationSettings: AnimationSettingPreferences
) : BaseWidget() {

    /**
     * Reached only through the filter grid and episode list decoration callbacks; while null,
     * those callbacks do nothing because of the safe call.
     */
    private var itemClickListener: CheckMarkerResponse? = null

    /**
     * Content group rows look up an adapter here by their key before falling back to a new copy of
     * the shared ContentGroupItemListAdapter.
     */
    private val contentGroupAdapters: MutableMap<String, ContentGroupItemListAdapter> = mutableMapOf()

    private val mainHandler = Handler(Looper.getMainLooper())

    // Observer currently registered on the shared promotion adapter
    private var promotionObserver: RecyclerView.AdapterDataObserver? = null

    // Maps grid position to the header view of each row, hidden by hideRow
    private var rowViews: MutableMap<Int, View> = mutableMapOf()

    // Maps row key to the view whose visibility follows the row's scroll state
    private var rowViewsByTitle: MutableMap<String, View> = mutableMapOf()

    /**
     * Written in bindItemView and replaceable through setViewHolders. onSaveInstanceState and
     * shiftGridPositionsFocus iterate over it, and shiftGridPositions renumbers its keys.
     */
    private var viewHolders: MutableMap<Int, RecyclerView.ViewHolder> = mutableMapOf()

    /**
     * Any item that is not a GridRowItem fails this cast with a ClassCastException.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Item,
        position: Int
    ) {
        bindItemView(holder, item as GridRowItem, position)
    }

    /**
     * ContentGroup rows are told apart by comparing the string item.type with the simple class
     * names of ContentGroupItem subclasses. For example, type "Vod" returns 3, the
     * VIEW_TYPE_CONTENT_GROUPS_VOD value. Any string not listed throws IllegalArgumentException,
     * so a new ContentGroupItem kind needs a branch here and a holder in onCreateViewHolder.
     */
    open fun resolveItemViewType(item: GridRowItem, position: Int): Int =
        when (item) {
            is GridRowItem.HorizontalGrid -> VIEW_TYPE_HORIZONTAL_GRID
            is GridRowItem.HorizontalMenu -> VIEW_TYPE_HORIZONTAL_MENU
            is GridRowItem.ContentGroup -> when (item.type) {
                ContentGroupItem.Channel::class.simpleName -> VIEW_TYPE_CONTENT_GROUP_CHANNELS
                ContentGroupItem.PopularVod::class.simpleName -> VIEW_TYPE_CONTENT_GROUP_POPULAR_VOD
                ContentGroupItem.Vod::class.simpleName -> VIEW_TYPE_CONTENT_GROUPS_VOD
                ContentGroupItem.CompilationsAdult::class.simpleName -> VIEW_TYPE_COMPILATIONS_ADULT
                ContentGroupItem.CompilationsKids::class.simpleName -> VIEW_TYPE_COMPILATIONS_KIDS
                else -> throw IllegalArgumentException("Illegal getItemViewType GridWidget ${item::class.java.canonicalName}")
            }

            is GridRowItem.Promotions -> VIEW_TYPE_PROMOTIONS
            is GridRowItem.FilterGrid -> VIEW_TYPE_FILTERS
            is GridRowItem.SimpleRow -> VIEW_TYPE_SIMPLE_ROW
            is GridRowItem.Additional.Items -> VIEW_TYPE_ADDITIONAL_ITEMS
            is GridRowItem.Additional.Empty -> VIEW_TYPE_EMPTY
            is GridRowItem.AssetInfo -> VIEW_TYPE_ASSET_INFO_LIST
            is GridRowItem.CastAndCrew -> VIEW_TYPE_CAST_AND_CREW
            is GridRowItem.SeasonList -> VIEW_TYPE_SEASONS_LIST
            is GridRowItem.EpisodeList -> VIEW_TYPE_EPISODE_LIST
        }

    /**
     * Dispatch goes by holder class, not by item class; the holder matches the item only because
     * onCreateViewHolder built it from resolveItemViewType. The holder is stored before dispatch,
     * so even Empty rows get an entry in viewHolders. Any holder class not listed throws
     * IllegalArgumentException.
     */
    open fun bindItemView(
        holder: RecyclerView.ViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        viewHolders[position] = holder

        when (holder) {
            is HorizontalGridViewHolder -> {
                // A HorizontalGrid holder paired with any other item is left unbound, with no
                // error.
                if (item is GridRowItem.HorizontalGrid) {
                    initHorizontalGrid(holder, item, position)
                }
            }

            is HorizontalMenuViewHolder -> {
                // Only the first HorizontalMenuItem in the row decides the layout. If there is
                // none, or it is neither Infinity nor Filters, the holder is left as it was.
                val menuItem = item.items.filterIsInstance<HorizontalMenuItem>().firstOrNull()
                if (menuItem is HorizontalMenuItem.Infinity) {
                    initMenuInfinityItems(holder, menuItem, position)
                } else if (menuItem is HorizontalMenuItem.Filters) {
                    initMenuFiltersItemsRow(holder, menuItem, position)
                }
            }

            is ContentGroupChannelViewHolder -> initContentGroupChannelRow(holder, item, position)
            is ContentGroupVodViewHolder -> initContentGroupVodRow(holder, item, position)
            is ContentGroupPopularVodViewHolder -> initContentGroupPopularVodRow(holder, item, position)
            is CompilationsAdultViewHolder -> initCompilationsAdultRow(holder, item, position)
            is CompilationsKidsViewHolder -> initCompilationsKidsRow(holder, item, position)
            is PromotionBannerViewHolder -> initPromotionBannerItemsRow(holder, item, position)
            is FilterGridViewHolder -> initFilterGrid(holder, item, position)
            is AssetInfoViewHolder -> initAssetInfoRow(holder, item, position)
            is CastAndCrewViewHolder -> initCastAndCrewRow(holder, item, position)
            is SeasonListViewHolder -> initSeasonListRow(holder, item, position)
            is EpisodeListViewHolder -> initEpisodeListRow(holder, item, position)
            is SimpleRowViewHolder -> initSimpleRow(holder, item, position)
            is EmptyRowViewHolder -> Unit
            else -> throw IllegalArgumentException("Illegal initItemView GridWidget ${holder::class.java.canonicalName}")
        }
    }

    /**
     * Wires the recycler by hand rather than through setupRecycler, so this row gets no
     * infinity-row values, no scroll helper and no item decoration change. It gets every element
     * of the row that is a HorizontalGridElement.
     */
    private fun initHorizontalGrid(
        holder: HorizontalGridViewHolder,
        item: GridRowItem.HorizontalGrid,
        position: Int
    ) {
        val adapter = items.filterIsInstance<HorizontalGridAdapter>().firstOrNull()
        val elements = item.items.filterIsInstance<HorizontalGridElement>()
        val recycler = holder.binding.recycler

        recycler.gridPosition = position
        recycler.setOpenMenuContract(openMenuContract)
        recycler.setFocusablePositionChangedListener(focusPositionListener)
        recycler.setAnimationSettingPreferences(animationSettings)
        recycler.setOutsideFocusSearchListener(createOutsideFocusSearch(position))
        recycler.setHasFixedSize(true)
        recycler.setAdapter(adapter)
        // PREVENT makes RecyclerView hold back its own pending scroll-state restore for this
        // adapter; scroll state is instead saved and restored through the layout manager in
        // onSaveInstanceState and onRestoreInstanceState.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        adapter.submitList(elements)
    }

    /**
     * Shared wiring for the focus-aware horizontal recyclers. size decides the infinity-row
     * values: 12 turns the infinity row on and passes 12, 5 turns it off and passes 5, and 0 or
     * less turns it off and passes RecyclerView.NO_POSITION (-1). The adapter is attached last,
     * after every listener is in place.
     */
    private fun setupRecycler(
        view: HorizontalFocusedRecyclerView,
        size: Int,
        gridPosition: Int,
        adapter: RecyclerView.Adapter<*>?,
    ) {
        view.setHasInfinityRow(size >= 10)
        view.setInfinityRowItemsSize(if (size <= 0) RecyclerView.NO_POSITION else size)
        view.setOpenMenuContract(openMenuContract)
        view.gridPosition = gridPosition
        view.setFocusablePositionChangedListener(focusPositionListener)
        view.setAnimationSettingPreferences(animationSettings)
        view.setOutsideFocusSearchListener(createOutsideFocusSearch(gridPosition))
        view.setHasFixedSize(true)
        view.setAdapter(adapter)
    }

    /**
     * Values are in pixels. runCatching swallows a failed cast when the recycler's layout params
     * are not LinearLayoutCompat.LayoutParams, and the margins then stay as they were.
     */
    private fun setHorizontalMenuMargin(
        marginLeft: Int = 0,
        marginTop: Int = 0,
        marginRight: Int = 0,
        marginBottom: Int = 0,
        holder: HorizontalMenuViewHolder
    ) {
        runCatching {
            (holder.binding.recycler.layoutParams as LinearLayoutCompat.LayoutParams).setMargins(
                marginLeft,
                marginTop,
                marginRight,
                marginBottom
            )
        }
    }

    /**
     * Shared setup for most rows, in this order: menu contract, decoration swap, setupRecycler
     * (which attaches the adapter), scroll helper, PREVENT policy, and finally onBind. onBind
     * therefore submits data into an adapter that is already attached. The default decoration is
     * built afresh on each call from leftMargin: its second argument is leftMargin plus
     * 4f.dpToPx(), truncated to Int, so 24.0 plus 8.0 gives 32. infinityItemsSize goes straight to
     * setupRecycler, so callers passing 0 never get an infinity row.
     */
    private fun initRecycler(
        view: HorizontalFocusedRecyclerView,
        adapter: RecyclerView.Adapter<*>,
        gridPosition: Int,
        infinityItemsSize: Int,
        leftMargin: Float,
        decoration: RecyclerView.ItemDecoration = HorizontalItemDecoration(
            0.dpAsPx(),
            (leftMargin + 4f.dpToPx()).toInt()
        ),
        onBind: () -> Unit
    ) {
        view.run {
            setOpenMenuContract(openMenuContract)
            replaceItemDecoration(decoration)

            setupRecycler(this, infinityItemsSize, gridPosition, adapter)
            setHorizontalScrollHelper(horizontalScrollHelper)
            adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
        onBind.invoke()
    }

    /**
     * The first filter row sits flush at the top, and later ones get 16 dp above them. The 0
     * passed to initRecycler keeps the infinity row off.
     */
    private fun initMenuFiltersItemsRow(
        holder: HorizontalMenuViewHolder,
        menuItem: HorizontalMenuItem.Filters,
        position: Int
    ) {
        val adapter = items.filterIsInstance<HorizontalMenuFiltersAdapter>().firstOrNull()!!
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        setHorizontalMenuMargin(marginTop = (if (menuItem.isFirstRow) 0 else 16).dpAsPx(), holder = holder)
        initRecycler(holder.binding.recycler, adapter, position, 0, leftMargin) {
            adapter.submitList(menuItem.items)
        }
    }

    /**
     * Unlike the filters menu, this always uses a 16 dp top margin, whatever the row's place in
     * the grid.
     */
    private fun initMenuInfinityItems(
        holder: HorizontalMenuViewHolder,
        menuItem: HorizontalMenuItem.Infinity,
        position: Int
    ) {
        val adapter = items.filterIsInstance<HorizontalMenuInfinityAdapter>().firstOrNull()!!
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        setHorizontalMenuMargin(marginTop = 16.dpAsPx(), holder = holder)
        initRecycler(holder.binding.recycler, adapter, position, 0, leftMargin) {
            adapter.submitList(menuItem.items)
        }
    }

    /**
     * Configured directly rather than through initRecycler, so it gets no focus listener, scroll
     * helper or infinity-row values. item must be a GridRowItem.FilterGrid, or the cast in the
     * padding throws. The last filter row gets no bottom padding; the others get
     * padding_bottom_filter_grid.
     */
    private fun initFilterGrid(
        holder: FilterGridViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val filterItem = item.items.filterIsInstance<FilterGridItem>().firstOrNull()!!
        val filterAdapter = items.filterIsInstance<FilterGridAdapter>().firstOrNull()!!

        holder.binding.recycler.run {
            setOpenMenuContract(openMenuContract)
            setPadding(
                0,
                0,
                0,
                if ((item as GridRowItem.FilterGrid).isLastRow) 0
                else resources.getDimensionPixelOffset(R.dimen.padding_bottom_filter_grid)
            )
            // The decoration's callback ignores its argument and only forwards to
            // itemClickListener, if one is set.
            replaceItemDecoration(GridCallbackDecoration(12) { _ ->
                itemClickListener?.onClickElementPosition()
            })

            setHasFixedSize(true)
            // applies to the adapter attached before it is replaced
            adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            setAdapter(filterAdapter)
        }
        // Submitted after the adapter is attached, so the shared FilterGridAdapter shows only the
        // groups of this row's first FilterGridItem.
        filterAdapter.submitList(filterItem.groups)
    }

    /**
     * Clears every scroll listener on the recycler first, so repeated binds of a reused holder
     * keep exactly one visibility listener. This also removes listeners added by anyone else.
     * position is captured by the listener and is not updated by the shift methods.
     */
    private fun attachRowVisibilityListener(
        view: RecyclerView,
        row: View,
        position: Int
    ) {
        view.run {
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // On each scroll state change, row is hidden when the focused item index is 0
                    // or less, or when no holder exists at its child position. For example, focus
                    // on item 0 hides it, while focus on item 3 with its holder laid out shows it.
                    val itemPosition = focusPositionListener.getFocusedItemPosition(position)
                    val scrollViewChild = recyclerView.findViewHolderForAdapterPosition(itemPosition.toChildPosition())
                    if (scrollViewChild?.itemView == null || itemPosition <= 0) {
                        row.setVisible(false)
                    } else {
                        row.setVisible(true)
                    }
                }
            })
        }
    }

    /**
     * The promotions adapter is shared. At most one observer from this widget stays registered on
     * it, because the previous one is unregistered before a new one is added and stored in
     * promotionObserver.
     */
    private fun initPromotionBannerItemsRow(
        holder: PromotionBannerViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapter = items.filterIsInstance<PromotionBannerListAdapter>().firstOrNull()!!
        val adapterItem = item.items.filterIsInstance<PromotionBannerListAdapterItem>().firstOrNull()!!
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(holder.binding.recycler, adapter, position, 0, leftMargin) {
            promotionObserver?.let { adapter.unregisterAdapterDataObserver(it) }
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // On each insert, the adapter's focused position moves to the first inserted
                // index. When the banner item asks for auto focus and this row is the focused grid
                // row, the header is shown and focus goes to the recycler child at positionStart +
                // 1. That is a child index among attached views, not an adapter position: an
                // insert at 0 focuses child 1. A missing child throws IndexOutOfBoundsException,
                // which runCatching swallows.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    adapter.updateFocusedPosition(positionStart)
                    super.onItemRangeInserted(positionStart, itemCount)
                    if (adapterItem.autoFocus && focusPositionListener.focusedGridPosition.value == position) {
                        holder.binding.header.root.setVisible(true)
                        runCatching {
                            holder.binding.recycler[positionStart + 1].requestFocus()
                        }
                    }
                }
            }.also { promotionObserver = it })
            // The commit callback runs after the list is applied. It scrolls to the first-item
            // position stored for this grid row; -1 means no entry, and then nothing scrolls.
            adapter.submitList(adapterItem.banners) {
                val firstItemPosition = focusPositionListener.firstItemPositions[position] ?: -1
                if (firstItemPosition != -1) runCatching {
                    holder.binding.recycler.smoothScrollToPosition(firstItemPosition)
                }
            }
        }
        registerRow(
            holder.binding.recycler,
            holder.binding.shadow,
            position,
            holder.binding.header.root,
            "Promotions"
        )
    }

    /**
     * CallbackItemDecoration keeps the default spacing (leftMargin plus 4 dp) and adds a callback
     * with offset 3, which forwards to itemClickListener, if one is set, and ignores its argument.
     */
    private fun initEpisodeListRow(
        holder: EpisodeListViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val episodesItem = item.items.filterIsInstance<EpisodesGridMenuItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<EpisodeListAdapter>().firstOrNull()!!
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(
            holder.binding.recycler, adapter, position, 0, leftMargin,
            CallbackItemDecoration(
                0.dpAsPx(),
                (4f.dpToPx() + leftMargin).toInt(),
                callbackOffset = 3,
                callback = { _ -> itemClickListener?.onClickElementPosition() }
            )
        ) {
            // Item animations are turned off before the list is submitted, so episode updates
            // appear without change animations.
            holder.binding.recycler.setItemAnimator(null)
            adapter.submitList(episodesItem.episodes)
        }
        registerRow(
            holder.binding.recycler,
            holder.binding.shadow,
            position,
            holder.binding.header.root,
            "Episodes"
        )
    }

    /**
     * Unlike the episode row, this registers only its header for hideRow; it gets no scroll
     * visibility listener and no rowViewsByTitle entry.
     */
    private fun initSeasonListRow(
        holder: SeasonListViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val seasonsItem = item.items.filterIsInstance<SeasonsGridMenuItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<SeasonListAdapter>().firstOrNull()!!
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(holder.binding.recycler, adapter, position, 0, leftMargin) {
            holder.binding.recycler.setItemAnimator(null)
            adapter.submitList(seasonsItem.seasons)
        }
        rowViews[position] = holder.binding.header.root
    }

    /**
     * The animator is turned off before initRecycler, so the first submitted list is already shown
     * without animation. Like seasons, only the header is registered, for hideRow.
     */
    private fun initAssetInfoRow(
        holder: AssetInfoViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val infoItems = item.items.filterIsInstance<AssetInfoItem>()
        val adapter = items.filterIsInstance<AssetInfoListAdapter>().firstOrNull()!!
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        holder.binding.recycler.run {
            setItemAnimator(null)
            initRecycler(this, adapter, position, 0, leftMargin) {
                adapter.submitList(infoItems)
            }
        }
        rowViews[position] = holder.binding.header.root
    }

    /**
     * The only setup is setupRecycler with the element count, so a row of 10 or more elements gets
     * an infinity row. No decoration swap, scroll helper or PREVENT policy is applied here.
     * Additional.Items rows also arrive here.
     */
    private fun initSimpleRow(
        holder: SimpleRowViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapter = items.filterIsInstance<SimpleRowAdapter>().firstOrNull()!!
        val elements = item.items.filterIsInstance<SimpleRowElement>()

        setupRecycler(holder.binding.recycler, elements.size, position, adapter)
        adapter.submitList(elements)
    }

    private fun initCastAndCrewRow(
        holder: CastAndCrewViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapterItem = item.items.filterIsInstance<CastAndCrewItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<CastAndCrewItemListAdapter>().firstOrNull()!!
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        // Passing the number of persons turns the infinity row on once there are 10 or more of
        // them.
        initRecycler(holder.binding.recycler, adapter, position, adapterItem.persons.size, leftMargin) {
            holder.binding.title.text = adapterItem.title
            adapter.submitList(adapterItem.persons)
        }
        registerRow(
            holder.binding.recycler,
            holder.binding.shadow,
            position,
            holder.binding.header.root,
            "CastAndCrew"
        )
    }

    /**
     * Reuses the adapter stored under the row's key when there is one, otherwise it builds a copy
     * carrying the shared adapter's click listeners. If the shared ContentGroupItemListAdapter is
     * missing, the copy throws on its !!.
     */
    private fun initContentGroupVodRow(
        holder: ContentGroupVodViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapterItem = item.items.filterIsInstance<ContentGroupItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<ContentGroupItemListAdapter>().firstOrNull()
        val newAdapter = contentGroupAdapters[adapterItem.key]
            ?: copyContentGroupItem(adapter, adapterItem.key, adapterItem.key)
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(holder.binding.recycler, newAdapter, position, adapterItem.items.size, leftMargin) {
            val recycler = holder.binding.recycler
            // Posted, so the lookup runs on a later pass of the main message loop, after this bind
            // returns. If no holder exists at that layout position, or the offset is null, nothing
            // scrolls.
            recycler.post {
                // scrolls the focused item of the row fully into view
                val focusedHolder = recycler.findViewHolderForLayoutPosition(
                    focusPositionListener.getFocusedItemPosition(position).toChildPosition()
                )
                focusedHolder?.itemView?.scrollOffsetFor(View.FOCUS_RIGHT)?.let { offset ->
                    recycler.scrollBy(offset, 0)
                }
            }
            holder.binding.title.text = adapterItem.title
            newAdapter.submitList(adapterItem.items)
        }
        // The row's key serves as the rowViewsByTitle label, so two rows with the same key leave
        // only the later title view in that map.
        registerRow(
            holder.binding.recycler,
            holder.binding.shadow,
            position,
            holder.binding.header.root,
            adapterItem.key
        )
    }

    // new adapter with the click listeners of the given one
    private fun copyContentGroupItem(
        contentGroupItemListAdapter: ContentGroupItemListAdapter?,
        key: String,
        title: String
    ) = ContentGroupItemListAdapter(
        contentGroupItemListAdapter!!.onPosterClickListener,
        contentGroupItemListAdapter.onPosterWithProgressClickListener,
        contentGroupItemListAdapter.onTextOnlyPosterClickListener,
        title
    )

    // new adapter with the click listeners of the given one
    private fun copyCompilationItem(
        angledListAdapter: CompilationsAdultKidsItemListAdapter?,
        key: String,
        title: String
    ) = CompilationsAdultKidsItemListAdapter(
        angledListAdapter!!.onPosterClickListener,
        angledListAdapter.onPosterWithProgressClickListener,
        angledListAdapter.onTextOnlyPosterClickListener,
        title
    )

    /**
     * Always builds a new adapter on each bind, with no lookup by key, so rebinding attaches a
     * fresh adapter instance. A missing shared CompilationsAdultKidsItemListAdapter throws on the
     * copy's !!.
     */
    private fun initCompilationsAdultRow(
        holder: CompilationsAdultViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapterItem = item.items.filterIsInstance<ContentGroupItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<CompilationsAdultKidsItemListAdapter>().firstOrNull()
        val newAdapter = copyCompilationItem(adapter, adapterItem.key, adapterItem.key)
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(holder.binding.recycler, newAdapter, position, adapterItem.items.size, leftMargin) {
            holder.binding.title.text = adapterItem.title
            newAdapter.submitList(adapterItem.items)
        }
        registerRow(
            holder.binding.recycler,
            holder.binding.shadow,
            position,
            holder.binding.header.root,
            adapterItem.key
        )
    }

    /**
     * Same steps as the adult compilations row; only the holder and layout differ.
     */
    private fun initCompilationsKidsRow(
        holder: CompilationsKidsViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapterItem = item.items.filterIsInstance<ContentGroupItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<CompilationsAdultKidsItemListAdapter>().firstOrNull()
        val newAdapter = copyCompilationItem(adapter, adapterItem.key, adapterItem.key)
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(holder.binding.recycler, newAdapter, position, adapterItem.items.size, leftMargin) {
            holder.binding.title.text = adapterItem.title
            newAdapter.submitList(adapterItem.items)
        }
        registerRow(
            holder.binding.recycler,
            holder.binding.shadow,
            position,
            holder.binding.header.root,
            adapterItem.key
        )
    }

    /**
     * Calls attachRowVisibilityListener and stores the header directly instead of calling
     * registerRow, so channel rows never appear in rowViewsByTitle.
     */
    private fun initContentGroupChannelRow(
        holder: ContentGroupChannelViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapterItem = item.items.filterIsInstance<ContentGroupItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<ContentGroupItemListAdapter>().firstOrNull()
        val newAdapter = contentGroupAdapters[adapterItem.key]
            ?: copyContentGroupItem(adapter, adapterItem.key, adapterItem.key)
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(holder.binding.recycler, newAdapter, position, adapterItem.items.size, leftMargin) {
            holder.binding.title.text = adapterItem.title
            newAdapter.submitList(adapterItem.items)
        }
        attachRowVisibilityListener(holder.binding.recycler, holder.binding.shadow, position)
        rowViews[position] = holder.binding.header.root
    }

    /**
     * Wired like the channel row: it has a visibility listener and a hideRow entry but no
     * rowViewsByTitle entry.
     */
    private fun initContentGroupPopularVodRow(
        holder: ContentGroupPopularVodViewHolder,
        item: GridRowItem,
        position: Int
    ) {
        val adapterItem = item.items.filterIsInstance<ContentGroupItem>().firstOrNull()!!
        val adapter = items.filterIsInstance<ContentGroupItemListAdapter>().firstOrNull()
        val newAdapter = contentGroupAdapters[adapterItem.key]
            ?: copyContentGroupItem(adapter, adapterItem.key, adapterItem.key)
        val leftMargin =
            holder.binding.recycler.context.resources.getDimension(R.dimen.gridItemMarginStartUntilBorder)

        initRecycler(holder.binding.recycler, newAdapter, position, adapterItem.items.size, leftMargin) {
            holder.binding.title.text = adapterItem.title
            newAdapter.submitList(adapterItem.items)
        }
        attachRowVisibilityListener(holder.binding.recycler, holder.binding.shadow, position)
        rowViews[position] = holder.binding.header.root
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Same cast as onBindViewHolder: an item that is not a GridRowItem throws ClassCastException.
     */
    override fun getItemViewType(item: Item, position: Int): Int {
        return resolveItemViewType(item as GridRowItem, position)
    }

    /**
     * Every binding is inflated with attachToParent set to false, so RecyclerView adds the view
     * itself. A view type with no branch throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_HORIZONTAL_GRID -> HorizontalGridViewHolder(
                HorizontalGridRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_HORIZONTAL_MENU -> HorizontalMenuViewHolder(
                HorizontalMenuRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_CONTENT_GROUP_CHANNELS -> ContentGroupChannelViewHolder(
                ContentGroupChannelRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_CONTENT_GROUPS_VOD -> ContentGroupVodViewHolder(
                ContentGroupVodRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_CONTENT_GROUP_POPULAR_VOD -> ContentGroupPopularVodViewHolder(
                ContentGroupPopularVodRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_PROMOTIONS -> PromotionBannerViewHolder(
                PromotionBannerRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_COMPILATIONS_ADULT -> CompilationsAdultViewHolder(
                CompilationsAdultRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_COMPILATIONS_KIDS -> CompilationsKidsViewHolder(
                CompilationsKidsRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_FILTERS -> FilterGridViewHolder(
                FilterGridRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_ASSET_INFO_LIST -> AssetInfoViewHolder(
                AssetInfoRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_CAST_AND_CREW -> CastAndCrewViewHolder(
                CastAndCrewRowBinding.inflate(inflater, parent, false)
            )

            // Two view types share one holder, so both are bound by initSimpleRow.
            VIEW_TYPE_SIMPLE_ROW, VIEW_TYPE_ADDITIONAL_ITEMS -> SimpleRowViewHolder(
                SimpleRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_EMPTY -> EmptyRowViewHolder(EmptyRowBinding.inflate(inflater, parent, false))

            VIEW_TYPE_SEASONS_LIST -> SeasonListViewHolder(
                SeasonListRowBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_EPISODE_LIST -> EpisodeListViewHolder(
                EpisodeListRowBinding.inflate(inflater, parent, false)
            )

            else -> throw IllegalArgumentException("Illegal createHolder $viewType")
        }
    }

    /**
     * Works only on a descendant RecyclerView tagged "focusedContainer"; a holder without one is
     * left untouched. A null state, as stored by onSaveInstanceState for rows without a layout
     * manager, resets the row to its first item.
     */
    override fun onRestoreInstanceState(
        holder: RecyclerView.ViewHolder,
        position: Int,
        state: Parcelable?
    ) {
        holder.itemView.findViewWithTag<RecyclerView>("focusedContainer")?.let {
            if (state != null) {
                it.layoutManager?.onRestoreInstanceState(state)
            } else {
                it.layoutManager?.scrollToPosition(0)
            }
        }
    }

    /**
     * Writes one entry for every recorded holder, keyed by grid position. The entry is null when
     * the holder has no tagged RecyclerView or no layout manager, and onRestoreInstanceState then
     * scrolls that row back to the start.
     */
    override fun onSaveInstanceState(states: MutableMap<Int, Parcelable?>) {
        viewHolders.forEach { (position, holder) ->
            var state: Parcelable? = null
            val focusedContainer = holder.itemView.findViewWithTag<RecyclerView>("focusedContainer")
            focusedContainer?.layoutManager?.let {
                state = it.onSaveInstanceState()
            }
            states[position] = state
        }
    }

    /**
     * Returns the same list instance passed to the constructor.
     */
    fun getItems(): List<Any> {
        return items
    }

    /**
     * Returns the map instance current at call time. shiftGridPositions replaces the instance, so
     * a reference taken earlier keeps the old keys.
     */
    fun getRowViews(): Map<Int, View> = rowViews

    fun getViewHolders(): Map<Int, RecyclerView.ViewHolder> = viewHolders

    /**
     * Later binds write into the given map, since bindItemView stores holders in whatever map this
     * field holds.
     */
    fun setViewHolders(map: MutableMap<Int, RecyclerView.ViewHolder>) {
        viewHolders = map
    }

    fun setItemClickListener(listener: CheckMarkerResponse?) {
        itemClickListener = listener
    }

    fun getRowViewsByTitle(): Map<String, View> = rowViewsByTitle

    /**
     * Only rows that stored a view in rowViews can be hidden. Horizontal grid, menu, filter,
     * simple and empty rows never do, and hiding them does nothing.
     */
    fun hideRow(position: Int) {
        rowViews[position]?.visibility = View.GONE
    }

    /**
     * Drops the removed position, then moves every higher key down by one. For example, keys 0 to
     * 3 with 1 removed become 0, 1, 2, where old 2 is now 1 and old 3 is now 2. Both maps are
     * rebuilt as new instances. rowViewsByTitle is keyed by label and is not touched.
     */
    fun shiftGridPositions(removedPosition: Int) {
        viewHolders.remove(removedPosition)
        rowViews.remove(removedPosition)
        viewHolders = viewHolders.mapKeys { (pos, _) ->
            if (pos < removedPosition) pos else pos - 1
        }.toMutableMap()
        rowViews = rowViews.mapKeys { (pos, _) ->
            if (pos < removedPosition) pos else pos - 1
        }.toMutableMap()
    }

    /**
     * Renumbers the gridPosition stored in each tagged recycler, which is separate from the map
     * keys, so this is needed as well as shiftGridPositions. For example, with row 1 removed, a
     * container at 3 becomes 2, while containers at 1 or below keep their value. Positions
     * captured by scroll listeners, observers and posted runnables are not changed here.
     */
    fun shiftGridPositionsFocus(removedPosition: Int) {
        viewHolders.forEach { (_, holder) ->
            holder.itemView.findViewWithTag<HorizontalFocusedRecyclerView>("focusedContainer")?.let { container ->
                if (container.gridPosition > removedPosition) {
                    container.gridPosition = container.gridPosition - 1
                }
            }
        }
    }

    /**
     * Each call returns a new listener instance.
     */
    private fun createOutsideFocusSearch(position: Int): OutsideFocusSearchListener {
        return OutsideFocusSearch()
    }

    /**
     * titleView gets the scroll-driven visibility listener and is stored under analyticsLabel.
     * divider is stored by position for hideRow. A later registration with the same position or
     * label replaces the earlier view.
     */
    private fun registerRow(
        recyclerView: RecyclerView,
        titleView: View,
        position: Int,
        divider: View,
        analyticsLabel: String,
    ) {
        attachRowVisibilityListener(recyclerView, titleView, position)
        rowViews[position] = divider
        rowViewsByTitle[analyticsLabel] = titleView
    }

    /**
     * Returns FocusSearchResult.Default for every view and direction.
     */
    class OutsideFocusSearch : OutsideFocusSearchListener {
        override fun focusSearch(view: View, direction: Int): FocusSearchResult {
            return FocusSearchResult.Default
        }
    }

    /**
     * These values link resolveItemViewType to onCreateViewHolder and must stay distinct. They are
     * private, so a subclass that returns new types from resolveItemViewType must also handle them
     * in an override of onCreateViewHolder, or creation throws.
     */
    companion object {
        private const val VIEW_TYPE_HORIZONTAL_GRID = 0
        private const val VIEW_TYPE_HORIZONTAL_MENU = 1
        private const val VIEW_TYPE_CONTENT_GROUP_CHANNELS = 2
        private const val VIEW_TYPE_CONTENT_GROUPS_VOD = 3
        private const val VIEW_TYPE_CONTENT_GROUP_POPULAR_VOD = 4
        private const val VIEW_TYPE_PROMOTIONS = 5
        private const val VIEW_TYPE_COMPILATIONS_ADULT = 6
        private const val VIEW_TYPE_COMPILATIONS_KIDS = 7
        private const val VIEW_TYPE_FILTERS = 8
        private const val VIEW_TYPE_ASSET_INFO_LIST = 9
        private const val VIEW_TYPE_CAST_AND_CREW = 10
        private const val VIEW_TYPE_SIMPLE_ROW = 11
        private const val VIEW_TYPE_ADDITIONAL_ITEMS = 12
        private const val VIEW_TYPE_EMPTY = 13
        private const val VIEW_TYPE_SEASONS_LIST = 14
        private const val VIEW_TYPE_EPISODE_LIST = 15

        class Factory {
            /**
             * Passes every argument straight to the constructor and keeps nothing, so each call
             * yields a separate widget with empty maps.
             */
            fun create(
                items: List<Any>,
                focusPositionListener: FocusablePositionListener,
                horizontalScrollHelper: HorizontalScrollHelper?,
                openMenuContract: OpenMenuContract,
                animationSettings: AnimationSettingPreferences
            ): GridWidget {
                return GridWidget(
                    items,
                    focusPositionListener,
                    horizontalScrollHelper,
                    openMenuContract,
                    animationSettings
                )
            }
        }
    }
}
