package rows

/** The card shapes of a compilation row; a row's package type is the shape's class name. */
sealed class CompilationRow {
    object Square : CompilationRow()
    object Rectangle : CompilationRow()
}
