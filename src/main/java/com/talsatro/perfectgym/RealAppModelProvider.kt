/*
 * Builds the app model by resolving its collaborators through DI and seeding it with the values
 * last saved in the data store.
 */
package com.talsatro.perfectgym

/**
 * Lambda, so each call resolves every dependency anew and reads the stored values once, at
 * creation time; the shopping club id is passed as oldSelectedClubIdForProducts.
 */
val RealAppModelProvider = {
    val dataStore = DI.providePerfectGymDataStore()
    PGAppModelImpl(
        db = DI.providePerfectGymDb(),
        api = DI.providePerfectGymApi(),
        dataRepo = DI.provideDataRepo(),
        qrCodeUtils = DI.providePerfectGymQrCodeUtils(),
        alarmUtils = DI.provideAlarmUtils(),
        execute = DI.provideAppCommandExecutor(),
        getFBToken = RealAppModelFacebookTokenRequester(DI.provideFacebookAuthenticator()),
        oldToken = dataStore.token,
        oldRegistrationId = dataStore.deviceTokenRegistrationId,
        oldSelectedClubsFilter = dataStore.selectedClubsFilter,
        oldSelectedClubsIds = dataStore.selectedClubsIds,
        oldSelectedActivityTypes = dataStore.selectedActivityTypes,
        oldSelectedClubIdForTrainers = dataStore.selectedClubIdForTrainers,
        oldSelectedClubIdForProducts = dataStore.selectedClubIdForShopping,
        oldUnits = dataStore.units
    )
}
