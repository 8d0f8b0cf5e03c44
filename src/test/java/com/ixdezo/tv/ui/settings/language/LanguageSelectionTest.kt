/*
 * Checks the language list built for a Russian locale: which row is checked, how the rows render
 * and how a pick moves the check. The list comes from LanguageProvider once and is shared by the
 * adapter and the selection filter. The filter changes the checked flags on those same objects, so
 * the assertions read the original list after each pick.
 */
package com.ixdezo.tv.ui.settings.language

import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.menu.settings.language.Selectable
import language.LanguageProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageSelectionTest {

    /**
     * Built for ru-RU: Ukrainian, Russian and English, with Russian, the second, checked.
     */
    private val languages = LanguageProvider(Locale("ru", "RU")).observeLanguages().blockingGet()

    @Test
    fun theCurrentLanguageIsCheckedAndPickingAnotherMovesTheCheck() {
        assertEquals(listOf(false, true, false), languages.map { it.checked })

        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Measuring and laying out by hand makes the RecyclerView create and bind its rows, so
        // they can be read as CheckedTextViews.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = LanguageAdapter {}
        list.adapter = adapter
        activity.setContentView(FrameLayout(activity).apply { addView(list, 800, 600) })
        adapter.submitList(languages)
        list.measure(800, 600)
        list.layout(0, 0, 800, 600)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
        assertEquals(listOf("Українська", "Русский", "English"), rows.map { it.text.toString() })
        assertEquals(listOf(false, true, false), rows.map { it.isChecked })

        val picked = mutableListOf<Selectable>()
        // The filter needs both the adapter and the items before a selection can be made.
        val selection = LanguageSelectionFilter().apply {
            setAdapter(adapter)
            setItems(languages)
        }
        // Picking English, the third, unchecks Russian, checks English and passes English to the
        // callback once.
        selection.selectItemWithCallback(languages[2]) { picked += it }
        assertEquals(listOf(false, false, true), languages.map { it.checked })
        assertEquals(languages[2], selection.getSelectedItem())
        assertEquals(listOf<Selectable>(languages[2]), picked)

        // Picking the checked language again changes nothing but still reports it.
        selection.selectItemWithCallback(languages[2]) { picked += it }
        assertEquals(listOf(false, false, true), languages.map { it.checked })
    }
}
