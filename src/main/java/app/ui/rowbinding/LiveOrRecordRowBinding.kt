package app.ui.rowbinding

/** A live-or-record event row has the square compilation row's views (the horizontal_recycler layout). */
typealias LiveOrRecordRowBinding = CompilationAdultSquareRowBinding
