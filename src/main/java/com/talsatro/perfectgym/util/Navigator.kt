/*
 * Opens screens by name. One fixed map from each Screen to its Activity class drives both the
 * navigator, which starts activities, and getScreen, which reads the map backwards. The navigator
 * does its work in a block posted to the main thread and acts on currentActivity as it is when the
 * block runs, so it can be called from any thread. RESET_PASSWORD and RESET_PASSWORD_FB share one
 * Activity; mapOf keeps insertion order and getScreen takes the first match, so that Activity
 * reports RESET_PASSWORD. A Screen with no map entry is ignored by the navigator, and an unmapped
 * Activity reports UNKNOWN.
 */
package com.talsatro.perfectgym.util

import android.app.Activity
import android.content.Intent

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.classes.ClassesActivity
import com.talsatro.perfectgym.classes.ClassesOfTypeActivity
import com.talsatro.perfectgym.classes.details.ClassesDetailsActivity
import com.talsatro.perfectgym.classes.details.ClassesOfTypeDetailsActivity
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipantsActivity
import com.talsatro.perfectgym.classes.filter.ClassesFilterActivity
import com.talsatro.perfectgym.classes.rating.RateClassActivity
import com.talsatro.perfectgym.checkin.CheckInSelectionActivity
import com.talsatro.perfectgym.clubgames.ChallengeJoinActivity
import com.talsatro.perfectgym.clubgames.ClubGamesActivity
import com.talsatro.perfectgym.clubgames.CompetitionJoinActivity
import com.talsatro.perfectgym.clubgames.challenge.ChallengeActivity
import com.talsatro.perfectgym.clubgames.competition.CompetitionActivity
import com.talsatro.perfectgym.clubgames.detail.ClubGameDetailActivity
import com.talsatro.perfectgym.checkin.qrcode.CheckInQrCodeActivity
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.home.notifications.NotificationsActivity
import com.talsatro.perfectgym.home.notifications.details.NotificationDetailsActivity
import com.talsatro.perfectgym.profile.ProfileActivity
import com.talsatro.perfectgym.profile.activities.ActivitiesActivity
import com.talsatro.perfectgym.profile.activities.details.ActivityDetailsActivity
import com.talsatro.perfectgym.profile.contracts.ContractsActivity
import com.talsatro.perfectgym.profile.contracts.details.ContractDetailsActivity
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilterActivity
import com.talsatro.perfectgym.profile.edit.EditProfileActivity
import com.talsatro.perfectgym.profile.goal.GoalActivity
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizardActivity
import com.talsatro.perfectgym.profile.integrations.IntegrationsActivity
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetailsActivity
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreActivity
import com.talsatro.perfectgym.profile.referrals.ReferralsActivity
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetailsActivity
import com.talsatro.perfectgym.profile.settings.SettingsActivity
import com.talsatro.perfectgym.profile.products.ProductsActivity
import com.talsatro.perfectgym.profile.products.filter.FilterClubActivity
import com.talsatro.perfectgym.clubs.ClubsActivity
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettingsActivity
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettingsActivity
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderActivity
import com.talsatro.perfectgym.clubs.details.ClubDetailsActivity
import com.talsatro.perfectgym.clubs.details.FullscreenPhotoActivity
import com.talsatro.perfectgym.clubs.details.OpeningHoursActivity
import com.talsatro.perfectgym.clubs.filter.ClubsFilterActivity
import com.talsatro.perfectgym.clubs.map.MapActivity
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainingsActivity
import com.talsatro.perfectgym.pt.filter.PtTrainersFilterActivity
import com.talsatro.perfectgym.pt.trainer.TrainerActivity
import com.talsatro.perfectgym.pt.trainer.trainings.BookPersonalTrainingActivity
import com.talsatro.perfectgym.pt.trainers.PtTrainersActivity
import com.talsatro.perfectgym.splash.SplashActivity
import com.talsatro.perfectgym.trainers.details.TrainerDetailsActivity
import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.login.noPassword.NoPasswordActivity
import com.talsatro.perfectgym.login.password.PasswordActivity
import com.talsatro.perfectgym.login.resetPassword.ResetPasswordActivity
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccessActivity
import com.talsatro.perfectgym.membership.MembershipActivity
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompaniesActivity
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmailActivity
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmailActivity
import com.talsatro.perfectgym.registration.RegistrationActivity
import com.talsatro.perfectgym.welcome.WelcomeActivity

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The Activity that shows each Screen; BACK (UNKNOWN) has none: it finishes the current one.
 */
private val activities: Map<Screen, Class<out Activity>> = mapOf(
    Screen.SPLASH to SplashActivity::class.java,
    Screen.CLASSES to ClassesActivity::class.java,
    Screen.CLASSES_OF_TYPE to ClassesOfTypeActivity::class.java,
    Screen.CLASSES_DETAILS to ClassesDetailsActivity::class.java,
    Screen.CLASSES_OF_TYPE_DETAILS to ClassesOfTypeDetailsActivity::class.java,
    Screen.CLASSES_FILTER to ClassesFilterActivity::class.java,
    Screen.CLASSES_PARTICIPANTS to ClassesParticipantsActivity::class.java,
    Screen.CLASSES_RATING to RateClassActivity::class.java,
    Screen.TRAINER_DETAILS to TrainerDetailsActivity::class.java,
    Screen.WELCOME to WelcomeActivity::class.java,
    Screen.LOGIN to EmailActivity::class.java,
    Screen.LOGIN_PASSWORD to PasswordActivity::class.java,
    Screen.FIRST_PASSWORD to NoPasswordActivity::class.java,
    Screen.RESET_PASSWORD to ResetPasswordActivity::class.java,
    Screen.RESET_PASSWORD_FB to ResetPasswordActivity::class.java,
    Screen.RESET_PASSWORD_SUCCESS to ResetPasswordSuccessActivity::class.java,
    Screen.REGISTRATION to RegistrationActivity::class.java,
    Screen.MEMBERSHIP to MembershipActivity::class.java,
    Screen.FIND_MEMBERSHIP_COMPANIES to FindMembershipCompaniesActivity::class.java,
    Screen.FIND_MEMBERSHIP_EMAIL to FindMembershipEmailActivity::class.java,
    Screen.FIND_MEMBERSHIP_CONFIRM_EMAIL to FindMembershipConfirmEmailActivity::class.java,
    Screen.HOME to HomeActivity::class.java,
    Screen.NOTIFICATIONS to NotificationsActivity::class.java,
    Screen.NOTIFICATION_DETAILS to NotificationDetailsActivity::class.java,
    Screen.CHECK_IN_SELECTION to CheckInSelectionActivity::class.java,
    Screen.CHECK_IN_QR_CODE to CheckInQrCodeActivity::class.java,
    Screen.PROFILE to ProfileActivity::class.java,
    Screen.PROFILE_EDIT to EditProfileActivity::class.java,
    Screen.ACTIVITIES to ActivitiesActivity::class.java,
    Screen.ACTIVITY_DETAILS to ActivityDetailsActivity::class.java,
    Screen.CONTRACTS to ContractsActivity::class.java,
    Screen.CONTRACT_DETAILS to ContractDetailsActivity::class.java,
    Screen.GOAL to GoalActivity::class.java,
    Screen.GOAL_WIZARD to GoalWizardActivity::class.java,
    Screen.INTEGRATIONS to IntegrationsActivity::class.java,
    Screen.ACTIVITIES_FILTER to ActivitiesFilterActivity::class.java,
    Screen.INTEGRATION_DETAILS to IntegrationDetailsActivity::class.java,
    Screen.PERFECT_SCORE to PerfectScoreActivity::class.java,
    Screen.REFERRALS to ReferralsActivity::class.java,
    Screen.REFERRALS_PRIZE_DETAILS to ReferralPrizeDetailsActivity::class.java,
    Screen.SETTINGS to SettingsActivity::class.java,
    Screen.PRODUCTS to ProductsActivity::class.java,
    Screen.SETTINGS_NOTIFICATIONS to NotificationsSettingsActivity::class.java,
    Screen.SETTINGS_PRIVACY to PrivacySettingsActivity::class.java,
    Screen.SETTINGS_CLASS_REMINDER to ClassReminderActivity::class.java,
    Screen.CLUB_DETAILS to ClubDetailsActivity::class.java,
    Screen.MAP to MapActivity::class.java,
    Screen.CLUBS to ClubsActivity::class.java,
    Screen.CLUBS_FILTER to ClubsFilterActivity::class.java,
    Screen.CLUB_FILTER to FilterClubActivity::class.java,
    Screen.OPENING_HOURS to OpeningHoursActivity::class.java,
    Screen.FULLSCREEN_PHOTO to FullscreenPhotoActivity::class.java,
    Screen.PT_BOOKED_TRAININGS to BookedPersonalTrainingsActivity::class.java,
    Screen.PT_TRAINERS to PtTrainersActivity::class.java,
    Screen.PT_TRAINERS_FILTER to PtTrainersFilterActivity::class.java,
    Screen.PT_TRAINER_DETAILS to TrainerActivity::class.java,
    Screen.PT_TRAININGS to BookPersonalTrainingActivity::class.java,
    Screen.CLUB_GAMES to ClubGamesActivity::class.java,
    Screen.CHALLENGE to ChallengeActivity::class.java,
    Screen.COMPETITION to CompetitionActivity::class.java,
    Screen.CHALLENGE_JOIN to ChallengeJoinActivity::class.java,
    Screen.COMPETITION_JOIN to CompetitionJoinActivity::class.java,
    Screen.CLUB_GAME_DETAIL to ClubGameDetailActivity::class.java,
)

/**
 * Opens the Activity of a Screen from the current one, on the main thread: stack = false finishes
 * the current one, clear = true starts a new task in place of the old one. BACK finishes the
 * current one.
 */
fun getNavigator(): (Screen, Boolean, Boolean) -> Unit = { screen, stack, clear ->
    AndroidSchedulers.mainThread().scheduleDirect {
        // Read inside the posted block, not when the navigator is called, so it names the activity
        // in front when the block runs. When there is none, nothing happens at all, not even for
        // BACK.
        val activity = currentActivity
        // Null for any screen without a map entry; such a request, other than BACK, is dropped
        // with no error and no log.
        val target = activities[screen]
        // BACK is tested before the target, so it finishes the current activity whatever the map
        // holds for it, and stack and clear are ignored.
        if (activity != null && screen == BACK) {
            // Finishing returns to the activity beneath, or closes the task when this is the last
            // activity.
            activity.finish()
        } else if (activity != null && target != null) {
            // An explicit intent from the current activity with no extras added, so screens opened
            // here get no arguments through the intent.
            val intent = Intent(activity, target)
            // NEW_TASK with CLEAR_TASK ends every activity in the target's task before the target
            // starts. The target becomes the only activity there, and back from it leaves the app.
            if (clear) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Started before any finish, so the launch comes from an activity that is still
            // running.
            activity.startActivity(intent)
            // Finishing removes the current activity from the back stack, so back from the target
            // skips it. For example, (PROFILE, false, false) starts ProfileActivity and then
            // finishes the caller, while stack true would keep the caller beneath.
            if (!stack) activity.finish()
        }
    }
}

/**
 * The Screen this Activity shows; UNKNOWN for one that is not in the map.
 */
fun Activity.getScreen(): Screen = activities.entries.firstOrNull { it.value == javaClass }?.key ?: Screen.UNKNOWN
