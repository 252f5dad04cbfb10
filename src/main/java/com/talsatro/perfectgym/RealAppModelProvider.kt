package com.talsatro.perfectgym

/**
 * The initial values are read from the data store only when this lambda runs, so later store
 * changes reach a model only through its own state. Each call builds a separate model.
 */
val RealAppModelProvider = {
    val dataStore = DI.providePerfectGymDataStore()
    PGAppModelImpl(
        perfectGymDb = DI.providePerfectGymDb(),
        perfectGymApi = DI.providePerfectGymApi(),
        dataRepo = DI.provideDataRepo(),
        qrCodeUtils = DI.providePerfectGymQrCodeUtils(),
        alarmUtils = DI.provideAlarmUtils(),
        appCommandExecutor = DI.provideAppCommandExecutor(),
        appModelFacebookTokenRequester = RealAppModelFacebookTokenRequester(DI.provideFacebookAuthenticator()),
        initialToken = dataStore.token,
        initialRegistrationId = dataStore.deviceTokenRegistrationId,
        initialSelectedClubsFilterType = dataStore.selectedClubsFilter,
        initialSelectedClubIds = dataStore.selectedClubsIds,
        initialActivityTypesSwitcher = dataStore.selectedActivityTypes,
        initialSelectedClubIdForTrainers = dataStore.selectedClubIdForTrainers,
        initialSelectedClubIdForShopping = dataStore.selectedClubIdForShopping,
        initialSelectedUnits = dataStore.units
    )
}
