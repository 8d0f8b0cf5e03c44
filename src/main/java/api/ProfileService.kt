package api

/** The profile requests ProfileRepositoryImpl forwards to: the profile, account and purchase APIs. */
interface ProfileService : ApiService, AccountApi, PurchaseApi
