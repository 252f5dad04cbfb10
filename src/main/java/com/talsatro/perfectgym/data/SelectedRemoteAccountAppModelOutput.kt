package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Whether a remote account is selected, the company of the selected one, and an event after each
 * membership-free refresh while one is selected.
 */
data class SelectedRemoteAccountAppModelOutput(
    val isAnyRemoteAccountS: Observable<Boolean>,
    val companyIdS: Observable<Optional<Long>>,
    val anyRemoteAccountSuccessS: Observable<Unit>
)
