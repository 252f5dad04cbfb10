package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.AppCommandExecutor

/**
 * Lambda, so each call builds a new executor and resolves every dependency again. The data store
 * is fetched once per bound setter, and the arguments are positional, so their order must match
 * the constructor.
 */
val AppCommandExecutorProvider =
    {
        AppCommandExecutor(
            DI.provideNavigator(),
            DI.provideNotifier(),
            DI.provideBoxNotifier(),
            DI.providePerfectGymDataStore()::updateRegistrationId,
            DI.providePerfectGymDataStore()::updateToken,
            DI.providePerfectGymDataStore()::updateClubsFilter,
            DI.providePerfectGymDataStore()::updateClubsIds,
            DI.providePerfectGymDataStore()::updateTrainersClub,
            DI.providePerfectGymDataStore()::updateShoppingClub,
            DI.providePerfectGymDataStore()::updateActivityTypesSwitcher,
            DI.providePerfectGymDataStore()::updateUnits,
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
