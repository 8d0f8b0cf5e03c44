/*
 * Names the development environment and holds its base address by default.
 */
package environment

@JvmInline
value class Dev(
    val type: String = "https://clients.dev.tvservice.example"
) : Environment
