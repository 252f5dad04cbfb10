/*
 * Helpers over the AppEvent stream filter lifecycle events by screen and callback type, and fire
 * once a screen has stayed resumed for a given time. They also gather selected class ids from user
 * taps and push payloads into one stream. Validators on auth events turn entered fields into a
 * translated error message, or null when every field passes. Each validator checks fields in a
 * fixed order and reports only the first failure.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isValidEmail
import com.talsatro.perfectgym.util.isValidPassword
import com.talsatro.perfectgym.util.isValidText
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * A null screen or type acts as a wildcard, so passing neither matches every Lifecycle event.
 */
fun <T : AppEvent> Observable<T>.ofLifecycle(screen: Screen? = null, type: LifecycleCallbackType? = null): Observable<AppEvent.System.Lifecycle> =
        ofType(AppEvent.System.Lifecycle::class.java)
                .filter { (screen == null || it.screen == screen) && (type == null || it.type == type) }

fun <T : AppEvent> Observable<T>.ofLifecycle(type: LifecycleCallbackType): Observable<AppEvent.System.Lifecycle> =
        ofType(AppEvent.System.Lifecycle::class.java)
                .filter { it.type == type }

fun <T : AppEvent> Observable<T>.afterTimeSpentOnScreen(millis: Long, screen: Screen, scheduler: Scheduler = Schedulers.computation()): Observable<Unit> {
    val resumedS = ofLifecycle(screen, LifecycleCallbackType.RESUME)
    val pausedS = ofLifecycle(screen, LifecycleCallbackType.PAUSE)

    // Each RESUME of the screen starts a new timer, and switchMap cancels any earlier one;
    // takeUntil drops the timer if a PAUSE arrives first. With millis = 3000, a resume at 0 ms and
    // a pause at 2000 ms emit nothing; a later resume at 5000 ms with no pause emits at 8000 ms.
    return resumedS
            .switchMap {
                Observable
                        .timer(millis, TimeUnit.MILLISECONDS, scheduler)
                        .takeUntil(pausedS)
            }
            .map {}
}

/**
 * Ids from user taps and from push payloads are interleaved in arrival order.
 */
fun Observable<AppEvent>.ofSelectedClasses(): Observable<Long> =
        ofType<AppEvent.User.Classes.ChooseClassesDetails>()
                .map { it.classId }
                .mergeWith(ofFirebaseSelectedClasses())


/**
 * Push payloads qualify only with objectType "ClassDetails"; a null or non-numeric objectId is
 * dropped.
 */
private fun Observable<AppEvent>.ofFirebaseSelectedClasses(): Observable<Long> =
        ofType<AppEvent.System.FirebasePush>()
                .filter { it.objectType == "ClassDetails" }
                .map { it.objectId?.toLongOrNull().getOptional() }
                .filterNotNull()

/**
 * The password is checked only once the email passes, and only for non-empty text, not with
 * isValidPassword.
 */
fun AppEvent.User.Auth.Login.getParamsErrorOrNull(): String? {
    val emailError = email.getEmailValidationErrorOrNull()

    if (emailError != null) {
        return emailError
    }

    val passwordError: String? = when {
        !password.isValidText -> DI.translate(R.string.android_registration_empty_password)
        else -> null
    }

    return passwordError
}

fun AppEvent.User.Auth.Register.getParamsErrorOrNull(): String? {
    val firstNameError: String? = when {
        // Names are required only when multiCompany is on; otherwise empty names pass. Both names
        // share one message.
        !firstName.isValidText && DI.config.multiCompany -> DI.translate(R.string.android_registration_empty_name)
        else -> null
    }

    val lastNameError: String? = when {
        !lastName.isValidText && DI.config.multiCompany -> DI.translate(R.string.android_registration_empty_name)
        else -> null
    }

    val emailError = email.getEmailValidationErrorOrNull()
    val passwordError = getPasswordErrorOrNull()

    // All four checks run, but only the first non-null result is returned, in the order first
    // name, last name, email, password.
    return firstNameError ?: lastNameError ?: emailError ?: passwordError
}

private fun AppEvent.User.Auth.Register.getPasswordErrorOrNull(): String? =
        when {
            // The empty check comes first, so an empty password gets the empty message rather than
            // the isValidPassword one.
            !password.isValidText -> DI.translate(R.string.android_registration_empty_password)
            !password.isValidPassword -> DI.translate(R.string.android_registration_short_password)
            else -> null
        }

fun AppEvent.User.Auth.ResetPassword.getParamsErrorOrNull(): String? {
    return email.getEmailValidationErrorOrNull()
}

/**
 * An empty email reports the empty message before any format check is made.
 */
fun String.getEmailValidationErrorOrNull() =
        when {
            !isValidText -> DI.translate(R.string.android_registration_empty_email)
            !isValidEmail -> DI.translate(R.string.android_registration_invalid_email)
            else -> null
        }
