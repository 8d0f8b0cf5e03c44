package local

/** The device store ProfileRepositoryImpl is handed (it calls nothing on it). */
interface DeviceStore
