package pagination

/** Remote "pagination_device_config": how many items a page request asks for on this device. */
data class PaginationDeviceConfig(
    val pageSize: Int = 20,
    val prefetchDistance: Int = 5
)
