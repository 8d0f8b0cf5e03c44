// Stand-in for Jetpack Compose runtime internals (androidx.compose.runtime.internal): the holder of
// compiled composable lambdas; here it hands back the lambda itself.
package androidx.compose.runtime.internal

fun <T : Function<*>> composableLambdaInstance(key: Int, tracked: Boolean, block: T): T = block
