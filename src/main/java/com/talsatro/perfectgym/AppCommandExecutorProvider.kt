package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.AppCommandExecutor

/**
 * Lambda, so each call builds a new executor and resolves every dependency again. The data store
 * is fetched once per executor, and the arguments are positional, so their order must match the
 * constructor.
 */
val AppCommandExecutorProvider =
    {
        val dataStore = DI.providePerfectGymDataStore()
        AppCommandExecutor(
            DI.provideNavigator(),
            DI.provideNotifier(),
            DI.provideBoxNotifier(),
            { dataStore.token = it },
            { dataStore.deviceTokenRegistrationId = it },
            { dataStore.selectedClubsFilter = it },
            { dataStore.selectedClubsIds = it },
            { dataStore.selectedClubIdForShopping = it },
            { dataStore.selectedClubIdForTrainers = it },
            { dataStore.selectedActivityTypes = it },
            { dataStore.units = it },
            DI.providePermissionsRequester(),
            DI.provideLocationRequester(),
            DI.provideIntegrationAuthorizer(),
            DI.providePhotoRequester(),
            DI.provideSharer(),
            DI.provideBrowser(),
            DI.provideFirebaseTokenRequester(),
            DI.provideEmailOpenClient(),
            DI.provideDialogPresenter(),
            DI.provideReminderManager(),
            DI.provideAppEvaluator(),
            DI.provideAlertPresenter(),
            DI.provideAlarmSettingsOpener(),
            DI.provideInstagramBrowser()
        )
    }
