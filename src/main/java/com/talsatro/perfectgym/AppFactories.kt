/*
 * Builds the platform-bound services that DI asks for: config, translation, logging, time zone,
 * collation, retry delay, dialogs and toasts, settings and email intents, location, permissions
 * and app updates. Most factories return a lambda or object that reaches the Application through
 * DI.provideApplication when it is called, not when the factory runs. The toast and the permission
 * request are posted through AndroidSchedulers.mainThread, so callers may invoke them from any
 * thread.
 */
package com.talsatro.perfectgym

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.TextView
import android.widget.Toast

import com.talsatro.perfectgym.appupdate.AppUpdateProvider
import com.talsatro.perfectgym.appupdate.PlayAppUpdateProvider
import com.talsatro.perfectgym.config.Config
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.ShowDialog
import com.talsatro.perfectgym.data.repo.DelayProvider
import com.talsatro.perfectgym.util.AlarmSettingsOpener
import com.talsatro.perfectgym.util.AlertPresenter
import com.talsatro.perfectgym.util.AndroidLocationManager
import com.talsatro.perfectgym.util.LocationPublisher
import com.talsatro.perfectgym.util.LocationRequester
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.PGDialogPresenter
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.Translator
import com.talsatro.perfectgym.util.currentActivity
import com.talsatro.perfectgym.util.log
import com.talsatro.perfectgym.util.startOnMainThread

import io.reactivex.android.schedulers.AndroidSchedulers

import org.threeten.bp.ZoneId

import java.text.Collator

/**
 * Under Espresso the screens run on the app model that never emits, and the tests drive them.
 */
fun createEspressoAppModel(): PGAppModel = DI.dummyAppModel

/**
 * The build's config; the system property api.url, when set, names another API server.
 */
fun createConfig(): Config = System.getProperty("api.url")
    ?.let { url -> object : Config by PGAppConfig { override val apiUrl = url } }
    ?: PGAppConfig

fun createTranslator(): Translator = object : Translator {
    override fun invoke(id: Int): String = DI.provideApplication().getString(id)

    // A non-null quantity selects the plural form, so invoke(id, 3, 3) becomes
    // getQuantityString(id, 3, 3); with a null quantity the args go to getString as format
    // arguments.
    override fun invoke(id: Int, quantity: Int?, vararg args: Any?): String = DI.provideApplication().resources.let {
        if (quantity != null) it.getQuantityString(id, quantity, *args) else it.getString(id, *args)
    }
}

fun createLogger(): (String, LogLevel) -> Unit = { message, level -> log(message, level) }

/**
 * The zone is read each time the factory runs, so a later change of the device zone reaches only
 * objects built afterwards.
 */
fun createTimeZoneId(): ZoneId = ZoneId.systemDefault()

fun createCollator(): Collator = Collator.getInstance(DI.provideLocale())

/**
 * A throttled request is sent again after 10 s.
 */
fun createDelayProvider(): DelayProvider = object : DelayProvider {
    override val delay = 10_000L
}

fun createDialogPresenter(): (ShowDialog) -> Unit = PGDialogPresenter

/**
 * Shows the alert as a toast: its icon before its text, in its colour.
 */
fun createAlertPresenter(): AlertPresenter = { alert ->
    AndroidSchedulers.mainThread().scheduleDirect {
        // The view and the toast are built inside the main-thread task, because a Toast needs a
        // thread with a Looper.
        val context = DI.provideApplication()
        val view = TextView(context).apply {
            text = alert.text
            setTextColor(context.getColor(alert.textColor))
            setCompoundDrawablesWithIntrinsicBounds(alert.iconResId, 0, 0, 0)
            // These paddings are raw pixels, not dp, so they look smaller on denser screens.
            compoundDrawablePadding = 24
            setPadding(32, 24, 32, 24)
            setBackgroundColor(Color.DKGRAY)
        }
        // Toast.view is deprecated, and for apps targeting Android 11 or later a custom toast view
        // is shown only while the app is in the foreground.
        @Suppress("DEPRECATION")
        Toast(context).apply { this.view = view; duration = Toast.LENGTH_LONG }.show()
    }
}

/**
 * The system screen where the app may be allowed exact alarms (Android 12 on), else the app's
 * details.
 */
fun createAlarmSettingsOpener(): AlarmSettingsOpener = {
    val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
        else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    startOnMainThread(Intent(action, Uri.parse("package:${DI.provideApplication().packageName}")))
}

fun createEmailOpenClient(): () -> Unit = {
    startOnMainThread(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL))
}

/**
 * AndroidLocationManager fills both the publisher role and the requester role below, so both are
 * the same object.
 */
fun createLocationPublisher(): LocationPublisher = AndroidLocationManager

fun createLocationRequester(): LocationRequester = AndroidLocationManager

/**
 * Asks the current activity for the permissions; AndroidPermissionsManager publishes the answers.
 */
fun createPermissionsRequester(): (List<Permission>) -> Unit = { permissions ->
    AndroidSchedulers.mainThread().scheduleDirect {
        // The request code is always 0, and each Permission contributes its key string; with no
        // current activity the request is silently dropped.
        currentActivity?.requestPermissions(permissions.map { it.key }.toTypedArray(), 0)
    }
}

fun createAppUpdateProvider(): AppUpdateProvider = PlayAppUpdateProvider
