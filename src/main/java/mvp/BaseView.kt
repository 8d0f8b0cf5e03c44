package mvp

/** What every view of a presenter is: the screens' own interfaces add their calls. */
interface BaseView
