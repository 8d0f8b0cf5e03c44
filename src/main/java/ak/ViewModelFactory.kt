package ak

/** Hands a list's rows the view models they share; the group column's rows keep none. */
class ViewModelFactory
