package com.ixdezo.tv.ui.live.new_epg.grid

import android.view.KeyEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.lifecycle.ViewModelProvider
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.live.new_epg.detail.EpgProgramDetailsFragment
import com.ixdezo.tv.ui.live.new_epg.detail.ProgramDetailsViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.channels.EPGChannelsFragment
import com.ixdezo.tv.ui.live.new_epg.grid.channels.EPGChannelsViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.programs.EPGProgramsChannelViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.programs.EPGProgramsFragment
import com.ixdezo.tv.ui.live.new_epg.grid.days.EPGDaysProgramFragment
import java.text.SimpleDateFormat
import java.util.Locale
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import com.ixdezo.tv.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import app.player.PlayerAction
import events.SwitcherEvents
import live.LiveBackendRule
import live.click
import live.find
import live.focused
import live.idleUntil
import live.press as pressKeys
import live.texts
import navigation.router.LivePlaybackData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The new EPG's grid, opened over the live player, shows the playing channel's programme on air; a programme opens its details. */
@RunWith(RobolectricTestRunner::class)
class EPGGridFragmentTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)
    init {
        // Nothing stands over the picture and takes the focus: no promo strip, no vote screen (the remote config's file turns both on).
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = "{}"
        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "false"
    }
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent

    private lateinit var live: ActivityController<LivePlaybackActivity>
    private lateinit var player: LivePlaybackFragment

    /** The player closes, and with it the grid's programme updates. */
    @After
    fun closePlayer() {
        live.pause().stop().destroy()
    }

    private fun feature() = player.childFragmentManager.findFragmentById(R.id.live_feature_container)

    /** The programme the grid's column focused: the one on air. */
    private fun onAir() = (feature() as? EPGGridFragment)?.childFragmentManager?.findFragmentById(R.id.epg_programs_fragment)
        ?.let { ViewModelProvider(it)[EPGProgramsChannelViewModel::class.java].programGridLive.value }
        ?.let { it.list.getOrNull(it.focusIndex) as? AvailableProgramItem }

    /** Signed in, live TV opened on a channel through the app's router, then the grid over it, showing the programme on air. */
    private fun openGrid(channel: String = "lc-1"): EPGGridFragment {
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId(channel), GroupId("cg-channels"), "All channels"), null, null)
        live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        player = live.get().supportFragmentManager.fragments.single() as LivePlaybackFragment
        assertTrue(idleUntil { player.viewModel.channel.value != null })
        player.openEpgGrid()
        assertTrue(idleUntil { onAir()?.let { program -> feature()?.view?.let { program.name in texts(it) } } == true })
        return feature() as EPGGridFragment
    }

    @Test
    fun theGridShowsTheChannelsProgrammeOnAirAndAProgrammeOpensItsDetails() {
        val grid = openGrid()
        assertEquals("lc-1", grid.channelId)
        val program = onAir()!!
        assertTrue(program.isCurrent)

        click(find(grid.requireView(), program.name))
        assertTrue(idleUntil { (feature() as? EpgProgramDetailsFragment)?.let { ViewModelProvider(it)[ProgramDetailsViewModel::class.java].details.value } != null })
        val details = ViewModelProvider(feature()!!)[ProgramDetailsViewModel::class.java].details.value!!
        assertEquals(program.name, details.title)
    }

    @Test
    fun aLongPressPlaysTheProgrammeAndAnotherChannelsProgrammeOnAirSwitchesToThatChannel() {
        val grid = openGrid()
        val program = onAir()!!

        var row = find(grid.requireView(), program.name)
        while (row != null && !row.performLongClick()) row = row.parent as? android.view.View
        assertTrue(idleUntil { player.viewModel.programAction.value is PlayerAction.PlayCatchUp })
        assertEquals(program.preview!!.id, (player.viewModel.programAction.value as PlayerAction.PlayCatchUp).data.id)

        val other = program.preview!!.let { it.copy(additionalInfo = it.additionalInfo.copy(channelId = "lc-2")) }
        component.mainGraph.livePlaybackNavigator.openChannel(SwitcherEvents.PlayLive(other))
        assertTrue(idleUntil { player.viewModel.channel.value?.uuid == "lc-2" })
        assertEquals(null, feature())
    }

    @Test
    fun theDayColumnShowsTheGuidesDaysAndADayClickedMovesTheProgrammesToItsFirst() {
        val grid = openGrid()
        val days = grid.childFragmentManager.findFragmentById(R.id.program_days_fragment)!!.requireView()
        val now = System.currentTimeMillis()
        val today = SimpleDateFormat("dd.MM", Locale.getDefault()).format(now)
        val yesterday = SimpleDateFormat("EEEE", Locale.getDefault()).format(now - 86_400_000L)
        assertTrue(idleUntil { find(days, today) != null && find(days, yesterday) != null })

        click(find(days, yesterday))
        val programs = grid.childFragmentManager.findFragmentById(R.id.epg_programs_fragment) as EPGProgramsFragment
        val day = grid.days.single { it.title == yesterday }.date
        val dateOf = { i: Int -> (programs.adapter.items.getOrNull(i) as? AvailableProgramItem)?.date }
        assertTrue(idleUntil { programs.adapter.selectedPosition?.let { dateOf(it) == day && dateOf(it - 1) != day } == true })
    }

    @Test
    fun theGroupColumnShowsTheLiveGroupsAndAGroupHeldInFocusShowsItsChannelsProgrammes() {
        val grid = openGrid("lc-3")
        val groups = grid.childFragmentManager.findFragmentById(R.id.content_groups_fragment)!!.requireView()
        assertTrue(idleUntil { find(groups, "All channels") != null && find(groups, "Favourite channels") != null })

        // The favourites hold lc-1 alone: the programmes move to it (the group is held in focus; the grid's own first focus may come after it).
        assertTrue(find(groups, "Favourite channels")!!.requestFocus())
        assertTrue(idleUntil { find(groups, "Favourite channels")!!.run { hasFocus() || requestFocus() }; grid.channelId == "lc-1" && onAir()?.channelId == "lc-1" })
    }

    @Test
    fun theDayColumnKeepsHiddenTheDaysOfAChannelOtherThanTheOneItWasLastToldOf() {
        val grid = openGrid()
        val days = grid.childFragmentManager.findFragmentById(R.id.program_days_fragment) as EPGDaysProgramFragment
        val list = days.requireView().findViewById<android.view.View>(R.id.days_list)!!
        assertTrue(idleUntil { days.adapter.itemCount > 0 && list.visibility == android.view.View.VISIBLE })

        // lc-1's days come late, after the column was told of lc-2: they are dropped.
        days.showEmptyState("lc-2")
        days.onChannelsLoaded(grid.days)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, list.visibility)
    }

    /** The grid opened on News 24, its channel column holding it in focus and listing its group's channels. */
    private fun openChannelColumn(): Pair<EPGGridFragment, android.view.View> {
        val grid = openGrid()
        val channels = grid.childFragmentManager.findFragmentById(R.id.epg_channels_fragment)!!.requireView()
        assertTrue(idleUntil { find(channels, "1 News 24")?.hasFocus() == true && find(channels, "3 Kids Fun") != null })
        return grid to channels
    }

    /** Keys as the remote sends them to the live screen. */
    private fun press(vararg codes: Int) = pressKeys(live.get(), *codes)

    @Test
    fun theChannelColumnHoldsTheChannelPlayingAndAnotherChannelChosenByKeysShowsItsProgrammesAndPlays() {
        val (grid, channels) = openChannelColumn()

        // The column runs down its group's channels: two steps on, Kids Fun holds the focus and its programmes show.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(find(channels, "3 Kids Fun")!!.hasFocus())
        assertTrue(idleUntil { grid.channelId == "lc-3" && onAir()?.channelId == "lc-3" })

        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { player.viewModel.channel.value?.uuid == "lc-3" && feature() == null })
    }

    @Test
    fun rightOfAChannelItsProgrammesTakeTheFocusUpAndDownMoveAmongThemAndEnterOpensOnesDetailsWhichPlaysItFromTheArchiveAndTheGuideCloses() {
        val (grid, _) = openChannelColumn()
        val programs = { grid.childFragmentManager.findFragmentById(R.id.epg_programs_fragment)?.view }
        val name = { focused(live.get())?.takeIf { programs()?.hasFocus() == true }?.findViewById<android.widget.TextView>(R.id.tv_program_name)?.text?.toString() }
        val onAir = onAir()!!
        // The column hands the focus on once the channel's programmes have been asked for (half a second after it took the focus).
        val column = grid.childFragmentManager.findFragmentById(R.id.epg_channels_fragment) as EPGChannelsFragment
        assertTrue(idleUntil { column.adapter.isInitialLoad })
        pressKeys(live.get(), KeyEvent.KEYCODE_DPAD_RIGHT, until = { name() != null })
        assertEquals(onAir.name, name())
        val items = (grid.childFragmentManager.findFragmentById(R.id.epg_programs_fragment) as EPGProgramsFragment).adapter.items
        val at = items.indexOf(onAir)
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals((items[at - 1] as AvailableProgramItem).name, name())
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        val next = items[at + 1] as AvailableProgramItem
        assertEquals(next.name, name())
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP)

        // The programme before the one on air: its details show its title, time and description, and Play plays it from the archive.
        val past = items[at - 1] as AvailableProgramItem
        pressKeys(live.get(), KeyEvent.KEYCODE_DPAD_CENTER, until = { (feature() as? EpgProgramDetailsFragment)?.view?.let { past.description in texts(it) } == true })
        assertTrue(texts(feature()!!.requireView()).containsAll(listOf(past.name, ViewModelProvider(feature()!!)[ProgramDetailsViewModel::class.java].details.value!!.timeFrame)))
        // Back closes the details alone: the grid is back with the focus on the programme, whose Enter opens them again.
        pressKeys(live.get(), KeyEvent.KEYCODE_BACK, until = { name() != null })
        assertEquals(past.name, name())
        pressKeys(live.get(), KeyEvent.KEYCODE_DPAD_CENTER, until = { (feature() as? EpgProgramDetailsFragment)?.view?.let { past.description in texts(it) } == true })
        pressKeys(live.get(), KeyEvent.KEYCODE_DPAD_CENTER, until = { player.viewModel.programAction.value is PlayerAction.PlayCatchUp })
        assertEquals(past.preview!!.id, (player.viewModel.programAction.value as PlayerAction.PlayCatchUp).data.id)
        // The guide closes over the recording.
        assertTrue(idleUntil { feature() == null })
    }

    @Test
    fun aChannelHeldDownJoinsTheFavouritesGroupAndDoesNotPlay() {
        val (grid, channels) = openChannelColumn()
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        // The favourites group pages in below first (a long press lists anew the groups the column holds as it is pressed).
        assertTrue(idleUntil { "Favourite channels" in texts(channels) })

        // The centre key held down: a long press.
        live.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        live.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))

        val favourites = { component.data.wildfireNetworkService.requestNewAssetsByContentGroup("FAVORITES", 0, 20, null).blockingGet().map { it.id }.toSet() }
        assertTrue(idleUntil { favourites() == setOf("lc-1", "lc-3") })
        assertEquals("lc-1", player.viewModel.channel.value?.uuid)
        assertTrue(find(channels, "3 Kids Fun")!!.hasFocus())

        // On past the favourites' header, the group listed anew: News 24, then Kids Fun. Back on News 24, held down, it leaves the group.
        val column = grid.childFragmentManager.findFragmentById(R.id.epg_channels_fragment)!!
        assertTrue(idleUntil { ViewModelProvider(column)[EPGChannelsViewModel::class.java].getChannelListPublic().value != null })
        // Down passes the header, which takes no focus.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("1 News 24", focused(live.get())?.let { texts(it).single() })
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("3 Kids Fun", focused(live.get())?.let { texts(it).single() })
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("1 News 24", focused(live.get())?.let { texts(it).single() })
        live.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        live.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(idleUntil { favourites() == setOf("lc-3") })
        assertTrue(idleUntil { texts(channels).dropWhile { it != "Favourite channels" }.drop(1).firstOrNull() == "3 Kids Fun" })
    }

    @Test
    fun focusOnTheLastChannelOfTheListPagesInTheNextGroup() {
        val (grid, channels) = openChannelColumn()
        assertEquals(null, find(channels, "Favourite channels"))

        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(idleUntil { texts(channels).dropWhile { it != "3 Kids Fun" }.take(3) == listOf("3 Kids Fun", "Favourite channels", "1 News 24") })
        assertTrue(find(channels, "3 Kids Fun")!!.hasFocus())
    }

    @Test
    fun leftOfTheChannelsTheFocusTakesTheirGroupAndRightOfTheLastGroupComesBackToTheChannelsShown() {
        val (grid, channels) = openChannelColumn()
        val groups = grid.childFragmentManager.findFragmentById(R.id.content_groups_fragment)!!.requireView()

        repeat(5) { if (!groups.hasFocus()) press(KeyEvent.KEYCODE_DPAD_LEFT) }
        assertTrue(find(groups, "All channels")!!.hasFocus())

        // On through the groups to the last: held there, it fills the channels and its first channel's programmes show
        // (Right goes to the channel whose programmes show); on again, into them.
        repeat(3) { if (!find(groups, "Promo channels")!!.hasFocus()) press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertTrue(idleUntil { find(channels, "5 Light Start TV") != null && grid.channelId == "lc-5" })
        repeat(6) { if (!channels.hasFocus()) press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        // The column refuses the focus while it loads a page: once more then.
        repeat(2) { if (!idleUntil { find(channels, "5 Light Start TV")!!.hasFocus() }) press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertTrue(find(channels, "5 Light Start TV")!!.hasFocus())
        assertTrue(idleUntil { grid.channelId == "lc-5" })
    }
}
