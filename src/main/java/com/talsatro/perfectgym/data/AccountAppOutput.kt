/*
 * Bundles account-related RxJava streams into one value so a consumer receives them together.
 * Values that may be missing, such as the stored account, selected remote account, contract id or
 * picked photo, arrive wrapped in Optional rather than as null. Each running operation is reported
 * as a Boolean stream.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Photo
import io.reactivex.Observable

/**
 * As a data class, equality compares the Observable instances, not what they emit.
 */
data class AccountAppOutput(
    val userAccountS: Observable<Optional<DbAccount>>,
    val activeRemoteAccountsS: Observable<List<RemoteAccountDetails>>,
    val selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
    val allRemoteAccountsS: Observable<List<RemoteAccountDetails>>,
    val updateAccountInProgressS: Observable<Boolean>,
    val selectRemoteAccountInProgressS: Observable<Boolean>,
    val contractsS: Observable<List<RemoteAccountContract>>,
    val selectedContractIdS: Observable<Optional<Long>>,
    val pickedPhotoS: Observable<Optional<Photo>>,
    val refreshRemoteAccountsInProgressS: Observable<Boolean>,
    val discoverRemoteAccountInProgressS: Observable<Boolean>,
    val discoverRemoteAccountResultS: Observable<ApiResult<EmptyResponse>>,
    val findMembershipProvidedEmailS: Observable<String>,
    val selectedRemoteAccountChangedS: Observable<Unit>,
    val contractChargeS: Observable<List<DbContractCharge>>,
    val dbChangeS: Observable<Unit>
)
