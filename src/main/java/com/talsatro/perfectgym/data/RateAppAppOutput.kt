/*
 * Pairs the rate dialog settings stream with a database change signal.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class RateAppAppOutput(
    val dialogSettingsS: Observable<DbRateAppDialogSettings>,
    val dbChangeS: Observable<Unit>
)
