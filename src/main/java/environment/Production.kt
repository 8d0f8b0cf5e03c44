/*
 * Names the production environment and holds its base address by default.
 */
package environment

@JvmInline
value class Production(
    val type: String = "https://clients.production.tvservice.example"
) : Environment
