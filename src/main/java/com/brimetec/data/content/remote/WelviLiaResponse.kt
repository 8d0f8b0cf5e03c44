/*
 * Holds content group infos with a last request time; @Keep protects it from code shrinking.
 */
package com.brimetec.data.content.remote

import androidx.annotation.Keep
import com.commonWildfire.dto.content.ContentGroupInfoResponse

@Keep
data class WelviLiaResponse(
    val contentGroupList: List<ContentGroupInfoResponse>,
    val lastRequestTime: String
)
