package app.tv.holder2

import app.ui.binding.PrimaryRowBinding

/**
 * Uses the binding's root as the holder view. Unbinding is inherited as a no-op.
 */
class PrimaryRowHolder(binding: PrimaryRowBinding) : BaseRowHolder(binding, binding.root)
