/*
 * Turns the registration screen's event stream into a pair of streams: screen states and app-level
 * events. States come from two merged sources: the latest busy flag paired with the latest
 * provided email, and per-field validation states built from Register and Validate events. App
 * events come only from Register events that pass validation, Facebook token requests and terms
 * requests. Error messages are translated string resources, and the multiCompany config flag
 * decides whether first and last names count toward form validity.
 */
package com.talsatro.perfectgym.registration

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.util.isValidEmail
import com.talsatro.perfectgym.util.isValidPassword
import com.talsatro.perfectgym.util.isValidText
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Pulls the provided-email and busy streams out of the app model output and hands them to the
 * internal overload, which takes the streams directly.
 */
fun registrationModelImpl(appModelOutput: AppModelOutput,
                          eventS: Observable<Registration.Event>): Pair<Observable<Registration.State>, Observable<AppEvent>> =
        registrationModelImpl(
                providedEmailS = appModelOutput.auth.providedEmailS,
                isBusyS = appModelOutput.isBusyS,
                eventS = eventS)

/**
 * combineLatest emits nothing until both isBusyS and providedEmailS have emitted once; each of its
 * states carries only email and progress, and these interleave with the validation states from the
 * merge.
 */
internal fun registrationModelImpl(providedEmailS: Observable<String>,
                                   isBusyS: Observable<Boolean>,
                                   eventS: Observable<Registration.Event>): Pair<Observable<Registration.State>, Observable<AppEvent>> =
        Observables.combineLatest(isBusyS, providedEmailS) { isBusy, email ->
            Registration.State(email = email, isInProgress = isBusy)
        }.mergeWith(eventS.toValidationStates()) to eventS.toAppEvents()

// Validation states are only emitted once the user has tried to register at least once
private fun Observable<Registration.Event>.toValidationStates() =
        Observable
                .merge(
                        ofType(Registration.Event.Register::class.java)
                                .map { newValidationState(it.firstName, it.lastName, it.email, it.password, !it.isFormValid) },
                        ofType(Registration.Event.Validate::class.java)
                                .map { newValidationState(it.firstName, it.lastName, it.email, it.password, !it.isFormValid) })
                .skipUntil(ofType(Registration.Event.Register::class.java))

/**
 * The three sources are merged, so app events keep the arrival order of the UI events that caused
 * them.
 */
private fun Observable<Registration.Event>.toAppEvents() =
        Observable.merge<AppEvent>(toRegisterAppEvents(), toFacebookAppEvents(), toShowTermsAppEvents())

/**
 * A Register event that fails validation yields no app event here; it only surfaces as a
 * validation state with showInvalid set.
 */
private fun Observable<Registration.Event>.toRegisterAppEvents() =
        ofType(Registration.Event.Register::class.java)
                .filter { it.isFormValid }
                .map { AppEvent.User.Auth.Register(it.firstName, it.lastName, it.email, it.password) }


/**
 * When multiCompany is false the names are not checked, so empty first and last names with a valid
 * email and password still make the form valid.
 */
private val Registration.Event.Register.isFormValid
    get() = (!DI.config.multiCompany || firstName.isValidText && lastName.isValidText)
            && email.isValidEmail && password.isValidPassword

/**
 * Uses the same rule as the Register version, so Validate and Register events with equal fields
 * get the same showInvalid value.
 */
private val Registration.Event.Validate.isFormValid
    get() = (!DI.config.multiCompany || firstName.isValidText && lastName.isValidText)
            && email.isValidEmail && password.isValidPassword

private fun Observable<Registration.Event>.toFacebookAppEvents() =
        ofType(Registration.Event.RequestFacebookToken::class.java).map { AppEvent.User.Auth.RequestFacebookToken }

private fun Observable<Registration.Event>.toShowTermsAppEvents() =
        ofType(Registration.Event.ShowTerms::class.java).map { AppEvent.User.ShowTerms }

/**
 * showInvalid is true when the whole form fails; per-field errors are computed even for names when
 * multiCompany is false.
 */
private fun newValidationState(firstName: String,
                               lastName: String,
                               email: String,
                               password: String,
                               showInvalid: Boolean) =
        Registration.State(
                firstName = firstName,
                lastName = lastName,
                email = email,
                password = password,
                firstNameError = firstName.toNameError(),
                lastNameError = lastName.toNameError(),
                emailError = email.toEmailError(),
                passwordError = password.toPasswordError(),
                showInvalid = showInvalid)

/**
 * Returns null when there is no error; any text failing isValidText gets the empty-name message.
 */
private fun String.toNameError() =
        if (isValidText) null else DI.translate(R.string.android_registration_empty_name)

/**
 * Order matters: text failing isValidText gets the empty-email message, and the format check only
 * applies to text that passes it.
 */
private fun String.toEmailError() =
        when {
            !isValidText -> DI.translate(R.string.android_registration_empty_email)
            !isValidEmail -> DI.translate(R.string.android_registration_invalid_email)
            else -> null
        }

/**
 * Same two-step order as email: the isValidText check comes first, then isValidPassword selects
 * the short-password message.
 */
private fun String.toPasswordError() =
        when {
            !isValidText -> DI.translate(R.string.android_registration_empty_password)
            !isValidPassword -> DI.translate(R.string.android_registration_short_password)
            else -> null
        }
