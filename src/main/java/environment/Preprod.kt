/*
 * Names the preproduction environment and holds its base address by default.
 */
package environment

@JvmInline
value class Preprod(
    val type: String = "https://clients.preproduction.tvservice.example"
) : Environment
