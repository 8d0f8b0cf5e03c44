// Stand-in for the playback analytics SDK's HTTP method (com.npaw.shared.core.HttpMethod).
package com.npaw.shared.core

enum class HttpMethod { GET, POST }
