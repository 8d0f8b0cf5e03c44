package controlglue

/** Whether the control glue stands over the picture and whether its controls are open. */
data class ControlGlueState(val isVisible: Boolean, val isOpen: Boolean)
