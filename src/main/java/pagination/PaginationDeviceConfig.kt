package pagination

/** Remote "pagination_device_config" (read by the pagination of long lists). */
class PaginationDeviceConfig
