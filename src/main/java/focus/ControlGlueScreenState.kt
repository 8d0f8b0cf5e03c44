package focus

/** Whether starting the control glue shows its controls or leaves them hidden. */
enum class ControlGlueScreenState { Show, Hidden }
