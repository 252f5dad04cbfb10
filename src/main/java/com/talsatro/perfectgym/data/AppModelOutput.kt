package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.home.appmodels.HomeClubAppOutput
import com.talsatro.perfectgym.onlinejoin.OnlineJoinAppModelOutput
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import org.threeten.bp.Instant

/**
 * Everything the app model exposes: one output per feature, the global streams, and commandS,
 * the single stream of commands to execute.
 */
data class AppModelOutput(
    val account: AccountAppOutput,
    val activities: ActivitiesAppOutput,
    val auth: AuthAppOutput,
    val appType: AppTypeAppOutput,
    val bookedPt: BookedPtAppOutput,
    val buyContract: BuyContractAppOutput,
    val buyProducts: BuyProductsAppOutput,
    val checkIn: CheckInAppOutput,
    val chooseClub: ChooseClubAppOutput,
    val classes: ClassesAppOutput,
    val classReminders: ClassRemindersAppOutput,
    val clubGames: ClubGamesAppOutput,
    val clubs: ClubsAppOutput,
    val companies: CompaniesAppOutput,
    val companyAvailable: CompanyAvailableAppOutput,
    val contractFreeze: ContractFreezeAppOutput,
    val contractPayments: ContractPaymentsAppOutput,
    val discountedPrices: DiscountedPricesAppOutput,
    val favouriteClasses: FavouriteClassesAppOutput,
    val favourites: FavouritesSettingsAppOutput,
    val goal: GoalAppOutput,
    val homeClub: HomeClubAppOutput,
    val integrations: IntegrationsAppOutput,
    val notifications: NotificationsHistoryAppOutput,
    val onlineJoin: OnlineJoinAppModelOutput,
    val perfectScore: PerfectScoreAppOutput,
    val personalTrainings: PtAppOutput,
    val products: ProductsAppOutput,
    val rateApp: RateAppAppOutput,
    val referrals: ReferralsAppOutput,
    val settings: SettingsAppOutput,
    val trainers: TrainersAppOutput,
    val inAppUpdate: InAppUpdateAppOutput,
    val commandS: Observable<AppCommand>,
    val currentTimeOneMinuteS: Observable<Instant>,
    val currentTimeTenMinutesS: Observable<Instant>,
    val currentTimeFifteenMinutesS: Observable<Instant>,
    val currentTimeOneDayS: Observable<Instant>,
    val failureS: Observable<Failure>,
    val isBusyS: Observable<Boolean>,
    val isNetworkAvailableS: Observable<Boolean>,
    val locationS: Observable<Optional<Location>>,
    val moduleS: Observable<Module>,
    val showOnlineJoinPopupS: Observable<Unit>,
    val unitsS: Observable<Units>
)
