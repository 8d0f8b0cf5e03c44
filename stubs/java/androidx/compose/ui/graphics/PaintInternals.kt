// Stand-in for Jetpack Compose UI graphics internals (androidx.compose.ui.graphics) under the mangled
// names that the app's Compose internals (R/CanvasDrawScope) call: h0_2 the canvas,
// h1_2 the paint (S_2.a() makes one), o0_2 colour filter, k1_2 path effect, and the int-valued
// kinds Z_2 blend mode, T0_2 filter quality, i1_2 painting style, y1_2 stroke cap, z1_2 join.
package androidx.compose.ui.graphics

/** Canvas: the draw calls CanvasDrawScope makes; by default they draw nothing. */
interface h0_2 {
    fun t(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: h1_2) {}
    fun e(left: Float, top: Float, right: Float, bottom: Float, paint: h1_2) {}
    fun s(center: Long, radius: Float, paint: h1_2) {}
    fun r(path: Path, paint: h1_2) {}
    fun g(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: h1_2) {}
    fun h(image: ImageBitmap, topLeft: Long, paint: h1_2) {}
    fun k(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: h1_2) {}
    fun m(p1: Long, p2: Long, paint: h1_2) {}
}

/** Paint: getters and setters of alpha, colour, shader, filter, blend, style and stroke. */
interface h1_2 {
    fun c(): Float; fun e(alpha: Float)
    fun f(): Long; fun n(color: Long)
    fun t(): Any?; fun s(shader: Any?)
    fun g(): o0_2?; fun d(filter: o0_2?)
    fun h(): Int; fun b(blendMode: Int)
    fun v(): Int; fun j(filterQuality: Int)
    fun w(style: Int)
    fun y(): Float; fun x(width: Float)
    fun q(): Float; fun u(miter: Float)
    fun k(): Int; fun i(cap: Int)
    fun p(): Int; fun m(join: Int)
    fun o(): k1_2?; fun l(effect: k1_2?)
}

/** Makes paints: a plain holder of the values set on it. */
object S_2 {
    fun a(): h1_2 = object : h1_2 {
        var alpha = 1f; var color = Color.b.a(); var shader: Any? = null; var filter: o0_2? = null
        var blend = Z_2.SrcOver; var quality = 1; var style = 0; var width = 0f; var miter = 4f
        var cap = 0; var join = 0; var effect: k1_2? = null
        override fun c() = alpha; override fun e(alpha: Float) { this.alpha = alpha }
        override fun f() = color; override fun n(color: Long) { this.color = color }
        override fun t() = shader; override fun s(shader: Any?) { this.shader = shader }
        override fun g() = filter; override fun d(filter: o0_2?) { this.filter = filter }
        override fun h() = blend; override fun b(blendMode: Int) { blend = blendMode }
        override fun v() = quality; override fun j(filterQuality: Int) { quality = filterQuality }
        override fun w(style: Int) { this.style = style }
        override fun y() = width; override fun x(width: Float) { this.width = width }
        override fun q() = miter; override fun u(miter: Float) { this.miter = miter }
        override fun k() = cap; override fun i(cap: Int) { this.cap = cap }
        override fun p() = join; override fun m(join: Int) { this.join = join }
        override fun o() = effect; override fun l(effect: k1_2?) { this.effect = effect }
    }
}

class o0_2
interface k1_2

object Z_2 {
    const val SrcOver = 3
    fun E(a: Int, b: Int) = a == b
}

object T0_2 { fun d(a: Int, b: Int) = a == b }
object y1_2 { fun e(a: Int, b: Int) = a == b }

object z1_2 {
    fun e(a: Int, b: Int) = a == b
    object a { fun b() = 0 }
}

object i1_2 {
    object a { fun a() = 0; fun b() = 1 }
}
