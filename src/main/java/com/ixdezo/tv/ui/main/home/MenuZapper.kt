/*
 * Loads the content areas, turns them into side-menu items split into a primary and a secondary
 * area, and tracks which item is selected ("zapped"). loadMenu subscribes to ObserveContentAreas
 * and maps each result through createMenuData and buildMenuData. It then hands the result to
 * onMenuDataReceived, which publishes it on menuDataFlowPublic and, while nothing is selected,
 * picks a default item through updateCurrentLastZappedMenuArea. Selection changes go through
 * setSelection, which updates zapStateFlowPublic together with currentItem and previousItem. Empty
 * menus and load errors are retried, and the third attempt in a row posts a hint event instead.
 */
package com.ixdezo.tv.ui.main.home

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.usecase.ObserveContentAreas
import com.ixdezo.tv.util.extension.isFavorites
import com.ixdezo.tv.util.extension.isHomeArea
import com.ixdezo.tv.util.extension.isKidsArea
import com.ixdezo.tv.util.extension.isSearchArea
import com.ixdezo.tv.util.extension.isGalreVia
import com.ixdezo.tv.util.extension.isTransparentArea
import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import bus.EventBus
import events.MenuEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import menu.AreaMapper
import menu.MenuArea
import menu.MenuData
import menu.MirrorMatcher
import menu.SideMenuItem
import executor.SchedulerProvider
import zap.ZapState
import java.util.Collections
import java.util.UUID

class MenuZapper(
    private val observeContentAreas: ObserveContentAreas,
    val mirrorMatcher: MirrorMatcher,
    private val pinnedMenuListener: PinnedMenuListener,
    val eventBus: EventBus,
    private val profileManager: ProfileManager,
    areaMapperFactory: AreaMapper.Injection.Factory,
    private val serverParams: ServerParams,
) {

    /**
     * Attempts made by updateCurrentLastZappedMenuArea since the last success, hint or
     * resetZapping.
     */
    private var zapCount = 0
    /**
     * SupervisorJob keeps one failing launched job from cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val areaMapper = areaMapperFactory.create(this)
    /**
     * Starts at Empty, so the first loaded menu triggers the default selection in
     * onMenuDataReceived.
     */
    private val zapState = MutableStateFlow<ZapState>(ZapState.Selected(SideMenuItem.Empty))
    private val zapStateFlow = zapState.asStateFlow()
    /**
     * Nullable because onMenuDataReceived emits null when it receives no menu map; reset puts the
     * empty menu back.
     */
    private val menuDataState = MutableStateFlow<MenuData?>(MenuData(emptyMap()))
    private val menuDataFlow = menuDataState.asStateFlow()

    var currentItem: SideMenuItem = SideMenuItem.Empty
        private set
    private var previousItem: SideMenuItem = SideMenuItem.Empty

    private val disposables = CompositeDisposable()
    /**
     * Created once per zapper, so the bottom transparent item keeps the same random UUID across
     * menu rebuilds.
     */
    private val transparentBottomItems by lazy {
        listOf(SideMenuItem.Transparent.Bottom(UUID.randomUUID()))
    }
    val lastZappedItem: SideMenuItem
        get() = SideMenuItem.Empty.replaceWith(previousItem, false)
    val zapStateFlowPublic: StateFlow<ZapState>
        get() = zapStateFlow
    val menuDataFlowPublic: StateFlow<MenuData?>
        get() = menuDataFlow

    fun start() {
        loadMenu()
        pinnedMenuListener.onEvent(MenuZapperEvent.Started())
    }

    /** Rebuilds the menu from the content areas (after the menu stack changed), keeping the selection. */
    fun invalidate() {
        loadMenu()
    }

    /** Drops the selection and loads the menu again (after a login changed what the menu holds). */
    fun reloadMenu() {
        resetZapping()
        loadMenu()
    }

    /** Forgets the selection, the attempts and the menu, and stops loading (navigation reset). */
    fun reset() {
        // Disposes any load still running, so its result cannot refill the menu after the reset.
        disposables.clear()
        resetZapping()
        // Needed because clearSelection leaves the old currentItem in previousItem.
        previousItem = SideMenuItem.Empty
        menuDataState.value = MenuData(emptyMap())
    }

    /** Forgets the selection and the failed attempts, so the next menu selects its default item. */
    fun resetZapping() {
        zapCount = 0
        clearSelection()
    }

    fun clearSelection() {
        setSelection(ZapState.Selected(SideMenuItem.Empty))
    }

    /**
     * The order matters: previousItem is taken from currentItem before currentItem changes, and
     * currentItem from the state value before the new state is stored. So currentItem holds the
     * item of the replaced state, not zap.item. For example, selecting B while A is selected
     * leaves currentItem = A and the flow holding B. Only an Empty old item paired with a
     * transparent-area new item is swapped for a copy based on the new item.
     */
    fun setSelection(zap: ZapState) {
        previousItem = pickFallbackItem(currentItem, zap.item)
        currentItem = pickFallbackItem(zapState.value.item, zap.item)
        zapState.value = zap
    }

    /**
     * Searches Primary before Secondary, following buildMenuData's map order. It leaves the
     * selection unchanged when nothing matches or the menu is null.
     */
    fun selectFirstItemWhere(predicate: (SideMenuItem) -> Boolean) {
        menuDataFlow.value?.let { menuData ->
            menuData.menu.flatMap { it.value }.find(predicate)?.let { foundItem ->
                setSelection(ZapState.Selected(foundItem))
            }
        }
    }

    private fun updateCurrentLastZappedMenuArea(menuData: Map<MenuArea, List<SideMenuItem>>) {
        scope.launch(Dispatchers.Main) {
            zapCount++
            // After three unsuccessful attempts a hint is shown instead
            if (zapCount < 3) {
                val items = menuData.flatMap { it.value }
                if (items.isEmpty()) {
                    clearSelection()
                    loadMenu()
                } else {
                    val itemToFocus = selectDefaultItemFor(items)
                    if (itemToFocus !is SideMenuItem.Empty) {
                        setSelection(ZapState.Selected(itemToFocus))
                    }
                    // A non-empty menu resets the count even when no default item was found.
                    zapCount = 0
                }
            } else {
                zapCount = 0
                eventBus.post(MenuEvent.ShowHint())
            }
        }
    }

    private fun buildMenuData(list: List<SideMenuItem>): Map<MenuArea, List<SideMenuItem>> {
        val primary = mutableListOf<SideMenuItem>()
        val secondary = mutableListOf<SideMenuItem>()

        var signInItem: SideMenuItem = SideMenuItem.Empty
        var searchItem: SideMenuItem = SideMenuItem.Empty
        var homeItem: SideMenuItem = SideMenuItem.Empty
        var sportItem: SideMenuItem = SideMenuItem.Empty
        var favoritesItem: SideMenuItem = SideMenuItem.Empty
        var kidsItem: SideMenuItem = SideMenuItem.Empty
        var transparentItem: SideMenuItem = SideMenuItem.Empty

        // Profile items become the sign-in entry, and the last one wins. MenuEntryItem and
        // Transparent items are sorted by the first area check they pass, with a later item of a
        // kind replacing an earlier one. Items of any other type are dropped.
        for (item in list) {
            if (item is SideMenuItem.Profile || item is SideMenuItem.AnonymousProfileItem) {
                signInItem = item
                continue
            }
            if (item is SideMenuItem.MenuEntryItem || item is SideMenuItem.Transparent) {
                when {
                    item.area.isFavorites() -> favoritesItem = item
                    item.area.isKidsArea() -> kidsItem = item
                    item.area.isSearchArea() -> searchItem = item
                    item.area.isTransparentArea() -> transparentItem = item
                    item.area.isGalreVia() -> sportItem = item
                    item.area.isHomeArea() -> homeItem = item
                    else -> secondary.add(item)
                }
            }
        }
        // The primary order is fixed: sign-in, search, home, favorites or the sportItem entry,
        // then kids. Missing entries are skipped.
        if (signInItem !is SideMenuItem.Empty) primary.add(signInItem)
        if (searchItem !is SideMenuItem.Empty) primary.add(searchItem)
        if (homeItem !is SideMenuItem.Empty) primary.add(homeItem)
        // Logged-in users get the favorites entry; everyone else gets the item stored in
        // sportItem.
        if (profileManager.active.isLoggedIn(serverParams.anonymousLogin)) {
            if (favoritesItem !is SideMenuItem.Empty) primary.add(favoritesItem)
        } else {
            if (sportItem !is SideMenuItem.Empty) primary.add(sportItem)
        }
        if (kidsItem !is SideMenuItem.Empty) primary.add(kidsItem)

        // Index of the last selected primary item, or -1.
        MenuArea.Primary.selectedIndex = findSelectedIndex(Collections.synchronizedList(listOf(primary)), false)

        // The transparent-area item goes first and the bottom transparent item always last, so
        // secondary is never empty.
        if (transparentItem !is SideMenuItem.Empty) secondary.add(0, transparentItem)
        secondary.addAll(transparentBottomItems)
        MenuArea.Secondary.selectedIndex = findSelectedIndex(Collections.synchronizedList(listOf(secondary)), false)
        // Only when neither area has a selected item does Secondary fall back to the index of its
        // M_LANDING_PAGE item, which is still -1 if that item is absent.
        if (MenuArea.Primary.selectedIndex == -1 && MenuArea.Secondary.selectedIndex == -1) {
            MenuArea.Secondary.selectedIndex = findSelectedIndex(Collections.synchronizedList(listOf(secondary)), true)
        }
        return mapOf(
            MenuArea.Primary to primary,
            MenuArea.Secondary to secondary
        )
    }

    /**
     * An empty list makes takeIf yield null, so orEmpty produces a MenuData with an empty map.
     * Otherwise each area is mapped by areaMapper, using mirrorMatcher.matches as the comparison,
     * and the flattened items are built into the two areas.
     */
    private fun createMenuData(list: List<ContentArea>): MenuData {
        return list
            .takeIf { it.isNotEmpty() }
            ?.toMutableList()
            ?.flatMap { area -> areaMapper.mapArea(area, { s1, s2 -> mirrorMatcher.matches(s1, s2) }) }
            ?.run { buildMenuData(this) }
            .orEmpty().run { MenuData(this) }
    }

    /**
     * Prefers the first isSelected item, then the first item in list order whose area id is one of
     * these two ids, and otherwise returns Empty.
     */
    private fun selectDefaultItemFor(list: List<SideMenuItem>): SideMenuItem {
        val idsToMatch = listOf("M_LANDING_PAGE", "landing_kids")
        val selected = list.firstOrNull { it.isSelected }
        if (selected != null) return selected
        return list.firstOrNull { item -> idsToMatch.any { it == item.area.id } } ?: SideMenuItem.Empty
    }

    /**
     * Returns the index of the last selected element, since the loop does not stop at a match; for
     * example [A, B*, C*] gives 2. With several lists, the index refers to whichever list held the
     * last match. With checkForContent set and nothing selected, it uses the last M_LANDING_PAGE
     * index instead.
     */
    private fun findSelectedIndex(collection: Collection<List<SideMenuItem>>, checkForContent: Boolean): Int {
        var selectedIndex = -1
        for (firstElement in collection) {
            for ((index, element) in firstElement.withIndex()) {
                if (element.isSelected) selectedIndex = index
            }
        }
        if (checkForContent && selectedIndex == -1) {
            for (firstElement in collection) {
                for ((index, element) in firstElement.withIndex()) {
                    if (element.area.id == "M_LANDING_PAGE") selectedIndex = index
                }
            }
        }
        return selectedIndex
    }

    private fun pickFallbackItem(last: SideMenuItem, new: SideMenuItem): SideMenuItem {
        return if (last is SideMenuItem.Empty && new.area.isTransparentArea()) {
            SideMenuItem.Empty.replaceWith(new, false)
        } else {
            last
        }
    }

    /**
     * Runs for every emission inside the Rx map. It posts Reset on the scope unless the bus state
     * is already Reset, and returns the menu unchanged.
     */
    private fun onMenuLoaded(menu: MenuData): MenuData {
        if (eventBus.state.value != MenuEvent.Reset) {
            scope.launch {
                eventBus.post(MenuEvent.Reset)
            }
        }
        return menu
    }

    private fun onMenuDataReceived(menuData: Map<MenuArea, List<SideMenuItem>>?) {
        // The emission is launched on the scope, so menuDataFlowPublic may update after the
        // selection code below has run.
        scope.launch {
            menuDataState.emit(menuData?.let { MenuData(it) })
        }
        // First item of the first area (Primary). runCatching turns an empty map or an empty first
        // list into null instead of an exception.
        val defaultItem = runCatching { menuData?.values?.first()?.get(0) }.getOrNull()

        // Runs only while nothing is selected, so invalidate keeps an existing selection.
        if (zapState.value.item == SideMenuItem.Empty) {
            // Skips the default selection when the user is logged in but the first primary item is
            // still the anonymous profile item.
            if (profileManager.active.isLoggedIn(serverParams.anonymousLogin) && defaultItem is SideMenuItem.AnonymousProfileItem) return
            menuData?.let { updateCurrentLastZappedMenuArea(it) }
        }
    }

    private fun loadMenu() {
        // Keeps a single subscription: each new load disposes the previous one.
        disposables.clear()
        observeContentAreas.execute(true)
            .map { createMenuData(it) }
            .map { onMenuLoaded(it) }
            .subscribeOn(SchedulerProvider.scheduler())
            .observeOn(SchedulerProvider.scheduler())
            .hide()
            .subscribeBy(
                onError = {
                    updateCurrentLastZappedMenuArea(menuDataFlowPublic.value?.menu ?: emptyMap())
                },
                onNext = { data ->
                    onMenuDataReceived(data?.menu)
                }
            ).addTo(disposables)
    }

}
