package app.focus

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PositionProviderTest {
    @Test
    fun tabsOwnTheirHeaderAndItems() {
        val provider = PositionProvider().apply {
            addRange(tabsIndex = 0, headerIndex = 0, startItemIndex = 1, endItemIndex = 3)
            addRange(tabsIndex = 1, headerIndex = 4, startItemIndex = 5, endItemIndex = 6)
        }
        assertEquals(0, provider.tabAt(3))
        assertEquals(1, provider.tabAt(4))
        assertNull(provider.tabAt(7))
        assertEquals(4, provider.positionOfTab(1))
        assertEquals(5, provider.offsetOfTab(1))
        assertNull(provider.positionOfTab(2))
    }
}
