package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AccountPrivacySettings

import io.reactivex.Observable

/**
 * The privacy settings fetch results and whether a fetch is running.
 */
data class AccountPrivacySettingsOutput(
        val accountPrivacySettingsResult: Observable<ApiResult<AccountPrivacySettings>>,
        val isBusy: Observable<Boolean>
)
