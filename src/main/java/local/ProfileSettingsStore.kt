package local

/** The profile settings store ProfileRepositoryImpl is handed (it calls nothing on it). */
interface ProfileSettingsStore
