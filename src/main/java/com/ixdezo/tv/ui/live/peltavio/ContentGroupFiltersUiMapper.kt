package com.ixdezo.tv.ui.live.peltavio

/** Maps a content group's filters for the events grid; EventsPaginationUseCase holds it, calling no member yet. */
class ContentGroupFiltersUiMapper
