/*
 * Bundles the settings streams: optional notification and privacy settings, each paired with a
 * Boolean in-progress stream, plus feature settings, class reminder dialog settings and Unit
 * database-change events.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class SettingsAppOutput(
    val notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
    val notificationsSettingsInProgressS: Observable<Boolean>,
    val privacySettingsS: Observable<Optional<AccountPrivacySettings>>,
    val privacySettingsInProgressS: Observable<Boolean>,
    val featureSettingsS: Observable<List<DbFeatureSetting>>,
    val classReminderDialogSettingsS: Observable<DbClassReminderDialogSettings>,
    val dbChangeS: Observable<Unit>
)
