package com.ixdezo.tv.ui.main.grid.view_model

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.ui.main.grid.model.GridViewModelData
import com.brimetec.domain.model.ContentAreaConfig

// Builds the grid data from the content area and its configuration held in the saved state
fun SavedStateHandle.toGridViewModelData(): GridViewModelData = GridViewModelData(get<ContentArea>("contentArea"), get<ContentAreaConfig>("keyBundleContentAreaConfiguration"))
