package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Draws text as a QR code (byte mode, error correction level L, versions 1 to 10, mask 0) on a
 * square bitmap of the asked size, black on white with a quiet zone of four modules.
 */
class QRGenerator {

    fun generate(content: String, size: Int): Flow<Bitmap> = flow { emit(render(encode(content.toByteArray()), size)) }

    /** The modules of the symbol, dark as true, indexed [y][x]. */
    fun encode(data: ByteArray): Array<BooleanArray> {
        val version = (1..10).firstOrNull { data.size + (if (it < 10) 2 else 3) <= dataCodewords(it) }
            ?: throw IllegalArgumentException("Text too long for a QR code: ${data.size} bytes")
        val symbol = Symbol(version)
        symbol.drawData(codewords(data, version))
        return symbol.modules
    }

    private fun render(modules: Array<BooleanArray>, size: Int): Bitmap {
        val count = modules.size + 2 * QUIET_ZONE
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(size * size) { i ->
            val x = (i % size) * count / size - QUIET_ZONE
            val y = (i / size) * count / size - QUIET_ZONE
            val dark = x in modules.indices && y in modules.indices && modules[y][x]
            if (dark) Color.BLACK else Color.WHITE
        }
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
        return bitmap
    }

    private fun codewords(data: ByteArray, version: Int): ByteArray {
        val capacity = dataCodewords(version)
        val bits = ArrayList<Boolean>()
        fun put(value: Int, length: Int) = (length - 1 downTo 0).forEach { bits.add((value ushr it) and 1 != 0) }
        put(0b0100, 4)
        put(data.size, if (version < 10) 8 else 16)
        data.forEach { put(it.toInt() and 0xFF, 8) }
        put(0, minOf(4, capacity * 8 - bits.size))
        put(0, (8 - bits.size % 8) % 8)
        var pad = 0xEC
        while (bits.size < capacity * 8) { put(pad, 8); pad = pad xor 0xEC xor 0x11 }
        val payload = ByteArray(capacity) { i -> (0 until 8).fold(0) { acc, b -> (acc shl 1) or (if (bits[i * 8 + b]) 1 else 0) }.toByte() }

        val blocks = BLOCKS[version]
        val eccLength = ECC_PER_BLOCK[version]
        val raw = rawModules(version) / 8
        val shortBlocks = blocks - raw % blocks
        val shortLength = raw / blocks
        val divisor = rsDivisor(eccLength)
        var offset = 0
        val laidOut = (0 until blocks).map { i ->
            val length = shortLength - eccLength + if (i < shortBlocks) 0 else 1
            val part = payload.copyOfRange(offset, offset + length).also { offset += length }
            val ecc = rsRemainder(part, divisor)
            (if (i < shortBlocks) part + 0.toByte() else part) + ecc
        }
        val out = ArrayList<Byte>(raw)
        for (i in laidOut[0].indices) for (j in laidOut.indices) {
            if (i != shortLength - eccLength || j >= shortBlocks) out.add(laidOut[j][i])
        }
        return out.toByteArray()
    }

    private class Symbol(val version: Int) {
        val size = version * 4 + 17
        val modules = Array(size) { BooleanArray(size) }
        private val function = Array(size) { BooleanArray(size) }

        init {
            for (i in 0 until size) { set(6, i, i % 2 == 0); set(i, 6, i % 2 == 0) }
            finder(3, 3); finder(size - 4, 3); finder(3, size - 4)
            val align = alignment()
            for (x in align) for (y in align) {
                val corner = (x == 6 && y == 6) || (x == 6 && y == size - 7) || (x == size - 7 && y == 6)
                if (!corner) for (dy in -2..2) for (dx in -2..2) set(x + dx, y + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
            }
            formatBits()
            if (version >= 7) {
                var rem = version
                repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
                val bits = (version shl 12) or rem
                for (i in 0 until 18) {
                    val dark = (bits ushr i) and 1 != 0
                    set(size - 11 + i % 3, i / 3, dark); set(i / 3, size - 11 + i % 3, dark)
                }
            }
        }

        private fun set(x: Int, y: Int, dark: Boolean) { modules[y][x] = dark; function[y][x] = true }

        private fun finder(cx: Int, cy: Int) {
            for (dy in -4..4) for (dx in -4..4) {
                val x = cx + dx; val y = cy + dy
                val dist = maxOf(Math.abs(dx), Math.abs(dy))
                if (x in 0 until size && y in 0 until size) set(x, y, dist != 2 && dist != 4)
            }
        }

        private fun alignment(): IntArray {
            if (version == 1) return IntArray(0)
            val count = version / 7 + 2
            val step = (version * 4 + count * 2 + 1) / (count * 2 - 2) * 2
            val positions = IntArray(count)
            positions[0] = 6
            var pos = size - 7
            for (i in count - 1 downTo 1) { positions[i] = pos; pos -= step }
            return positions
        }

        /** Level L (format bits 01) with mask 0. */
        private fun formatBits() {
            val data = 1 shl 3
            var rem = data
            repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
            val bits = ((data shl 10) or rem) xor 0x5412
            fun bit(i: Int) = (bits ushr i) and 1 != 0
            for (i in 0..5) set(8, i, bit(i))
            set(8, 7, bit(6)); set(8, 8, bit(7)); set(7, 8, bit(8))
            for (i in 9 until 15) set(14 - i, 8, bit(i))
            for (i in 0 until 8) set(size - 1 - i, 8, bit(i))
            for (i in 8 until 15) set(8, size - 15 + i, bit(i))
            set(8, size - 8, true)
        }

        fun drawData(data: ByteArray) {
            var i = 0
            var right = size - 1
            while (right >= 1) {
                if (right == 6) right = 5
                for (vert in 0 until size) for (j in 0..1) {
                    val x = right - j
                    val y = if ((right + 1) and 2 == 0) size - 1 - vert else vert
                    if (!function[y][x]) {
                        val dark = i < data.size * 8 && (data[i ushr 3].toInt() ushr (7 - (i and 7))) and 1 != 0
                        modules[y][x] = dark xor ((x + y) % 2 == 0)
                        i++
                    }
                }
                right -= 2
            }
        }
    }

    private companion object {
        const val QUIET_ZONE = 4
        val ECC_PER_BLOCK = intArrayOf(-1, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18)
        val BLOCKS = intArrayOf(-1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4)

        fun rawModules(version: Int): Int {
            var result = (16 * version + 128) * version + 64
            if (version >= 2) {
                val align = version / 7 + 2
                result -= (25 * align - 10) * align - 55
                if (version >= 7) result -= 36
            }
            return result
        }

        fun dataCodewords(version: Int) = rawModules(version) / 8 - ECC_PER_BLOCK[version] * BLOCKS[version]

        fun multiply(x: Int, y: Int): Int {
            var z = 0
            for (i in 7 downTo 0) {
                z = (z shl 1) xor ((z ushr 7) * 0x11D)
                z = z xor (((y ushr i) and 1) * x)
            }
            return z
        }

        fun rsDivisor(degree: Int): IntArray {
            val result = IntArray(degree)
            result[degree - 1] = 1
            var root = 1
            repeat(degree) {
                for (j in 0 until degree) {
                    result[j] = multiply(result[j], root)
                    if (j + 1 < degree) result[j] = result[j] xor result[j + 1]
                }
                root = multiply(root, 0x02)
            }
            return result
        }

        fun rsRemainder(data: ByteArray, divisor: IntArray): ByteArray {
            val result = IntArray(divisor.size)
            for (b in data) {
                val factor = (b.toInt() and 0xFF) xor result[0]
                System.arraycopy(result, 1, result, 0, result.size - 1)
                result[result.size - 1] = 0
                for (i in divisor.indices) result[i] = result[i] xor multiply(divisor[i], factor)
            }
            return ByteArray(result.size) { result[it].toByte() }
        }
    }
}
