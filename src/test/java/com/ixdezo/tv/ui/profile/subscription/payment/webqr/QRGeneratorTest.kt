package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import android.graphics.Color
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QRGeneratorTest {
    private val text = "https://example.com/pay?order=42"
    private val modules = QRGenerator().encode(text.toByteArray())

    @Test
    fun symbolHasItsFindersTimingAndDarkModule() {
        assertEquals(25, modules.size) // 32 bytes fit version 2
        val last = modules.size - 1
        for ((x0, y0) in listOf(0 to 0, last - 6 to 0, 0 to last - 6)) {
            assertTrue((0..6).all { modules[y0][x0 + it] && modules[y0 + 6][x0 + it] })
            assertTrue(!modules[y0 + 1][x0 + 1] && modules[y0 + 3][x0 + 3])
        }
        assertTrue((8 until last - 7).all { modules[6][it] == (it % 2 == 0) })
        assertTrue(modules[last - 7][8])
        val first = (0..5).map { modules[it][8] } + modules[7][8] + modules[8][8] + modules[8][7]
        val second = (0..8).map { modules[8][last - it] }
        assertEquals(first, second)
    }

    @Test
    fun firstCodewordsCarryByteModeAndTheLength() {
        val size = modules.size
        val bits = (0 until 16).map { i ->
            val x = size - 1 - i % 2
            val y = size - 1 - i / 2
            modules[y][x] xor ((x + y) % 2 == 0)
        }
        val value = bits.fold(0) { acc, b -> (acc shl 1) or (if (b) 1 else 0) }
        assertEquals((0b0100 shl 12) or (text.length shl 4) or ('h'.code ushr 4), value)
    }

    @Test
    fun bitmapIsTheAskedSizeWithAWhiteQuietZone() = runBlocking {
        val bitmap = QRGenerator().generate(text, 330).first()
        assertEquals(330, bitmap.width)
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2))
        assertEquals(Color.BLACK, bitmap.getPixel(330 * 5 / 37, 330 * 5 / 37))
    }
}
