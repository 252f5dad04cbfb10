/*
 * Sets up the process: it fills the DI providers, merges system event streams into the app model,
 * logs model activity to Crashlytics, and creates the notification channels. onCreate fixes the
 * order of these steps. The providers must be assigned before any step that asks DI for a
 * dependency, and before the lazy appModel is first read. Top-level factories such as createApi
 * and createDataRepo are bound into DI here and build their parts from other DI providers at call
 * time.
 */
package com.talsatro.perfectgym

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher
import com.talsatro.perfectgym.util.CLASS_REMINDER_CHANNEL_ID
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Locale
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.IntentFilter
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import com.talsatro.perfectgym.api.getUserAgentHeader
import com.talsatro.perfectgym.classes.reminder.ReminderManagerImpl
import com.talsatro.perfectgym.classes.reminder.ReminderSystemUtilsImpl
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ofLifecycle
import com.talsatro.perfectgym.datastore.PerfectGymDataStoreImpl
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.network.NetworkChangeReceiver
import com.talsatro.perfectgym.profile.integrations.AndroidIntegrationAuthorizer
import com.talsatro.perfectgym.services.PerfectGymFirebaseMessagingService
import com.talsatro.perfectgym.util.AlarmUtilsImpl
import com.talsatro.perfectgym.util.AndroidFacebookAuthenticator
import com.talsatro.perfectgym.util.AndroidPermissionsManager
import com.talsatro.perfectgym.util.AndroidPhotosManager
import com.talsatro.perfectgym.util.GlideApp
import com.talsatro.perfectgym.util.GlideRequests
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.PGQrCodeUtils
import com.talsatro.perfectgym.util.PUSH_NOTIFICATIONS_CHANNEL_ID
import com.talsatro.perfectgym.util.StoreEvaluator
import com.talsatro.perfectgym.util.SystemNotifier
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.lifecycleAppEvents
import com.talsatro.perfectgym.util.getNavigator
import com.talsatro.perfectgym.util.getNotifier
import com.talsatro.perfectgym.util.isEspressoAvailable
import com.talsatro.perfectgym.util.memoize
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.setupRxJavaErrorHandler
import com.talsatro.perfectgym.util.share
import com.talsatro.perfectgym.util.showInstagramProfile
import com.talsatro.perfectgym.util.subscribeForever
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.lokalise.sdk.Lokalise
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

internal val Context.currentLocale: Locale
    get() = if (Build.VERSION.SDK_INT >= 24) {
        resources.configuration.locales[0]
    } else {
        resources.configuration.locale
    }

internal fun createApi(): PerfectGymApi = RetrofitPerfectGymApi(
    DI.config.apiUrl,
    DI.provideUserAgentHeader(),
    DI.provideLocale().language,
    "1.16.8.001".split('.').let { (major, minor, patch, build) ->
        mutableMapOf(
            "X-Go-App-Platform" to "Android",
            "X-Go-App-Version" to "$major.$minor.$patch",
            "X-Go-App-Build-Number" to build,
            "X-Go-Device-Name" to Build.MODEL
        ).apply {
            // The white-label header is added only when the config has a non-null whiteLabelId.
            DI.config.whiteLabelId?.let { this += "X-Go-White-Label-ID" to it }
        }
    },
    HttpLoggingInterceptor.Level.NONE,
    DI.provideApiPerformanceLogger()
)

/**
 * The fetcher gets the API and the database from DI when this is called, so both providers must be
 * set first.
 */
fun createDataRepo(): FetchDataRepo =
    FetchDataRepo(
        PerfectGymDataFetcher(
            DI.providePerfectGymApi(),
            DI.providePerfectGymDb()
        )
    )

fun provideFirebaseApiPerformanceLogger(): FirebasePerformanceInterceptor = FirebasePerformanceInterceptor

/**
 * The first default sound URI that is set: notification, else ringtone, else alarm; null when none
 * is.
 */
internal fun getSoundUri(): Uri? = listOf(
    RingtoneManager.TYPE_NOTIFICATION,
    RingtoneManager.TYPE_RINGTONE,
    RingtoneManager.TYPE_ALARM
).mapNotNull(RingtoneManager::getDefaultUri).firstOrNull()

/**
 * The Application subclass that owns process-wide setup and teardown.
 */
class PerfectGymApplication : Application() {

    // The first read happens in setupSystemAppEventS, after the Espresso swap and after DI
    // injection, so the provider in use is the one chosen in onCreate.
    private val appModel: PGAppModel by lazy { DI.provideAppModel() }
    private val glide: GlideRequests by lazy { GlideApp.with(applicationContext) }

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        // Under Espresso the app-model provider is replaced before anything reads appModel.
        if (isEspressoAvailable()) {
            DI.provideAppModel = ::createEspressoAppModel
        }
        setupLokalise()
        // Must precede setupSystemAppEventS and setupCrashlytics, which call DI publishers and
        // appModel.
        injectAppDependencies()
        setupSystemAppEventS()
        setupCrashlytics()
        setupClassReminderNotificationsChannel()
        setupPushNotificationsChannel()
        // The same NetworkChangeReceiver object is also served as the network-status publisher and
        // is unregistered in onTerminate.
        registerReceiver(NetworkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        glide.setPauseAllRequestsOnTrimMemoryModerate(true)
    }

    override fun onTrimMemory(level: Int) {
        logTrimMemoryEvent(level)
        // Glide always receives TRIM_MEMORY_MODERATE, whatever level the system reported.
        glide.onTrimMemory(TRIM_MEMORY_MODERATE)
        super.onTrimMemory(level)
    }

    // Only the three levels listed are logged; any other level maps to null and sends no event.
    // Sizes are in whole MB, with integer division truncating. For example, total 200 MB, free 50
    // MB and max 512 MB give used 150 and available 362. "Available" means headroom up to the max
    // heap, not free memory.
    private fun logTrimMemoryEvent(level: Int) {
        val levelText = when (level) {
            TRIM_MEMORY_RUNNING_LOW -> "TRIM_MEMORY_RUNNING_LOW"
            TRIM_MEMORY_RUNNING_CRITICAL -> "TRIM_MEMORY_RUNNING_CRITICAL"
            TRIM_MEMORY_MODERATE -> "TRIM_MEMORY_MODERATE"
            else -> null
        }
        if (levelText != null) {
            val runtime = Runtime.getRuntime()
            val usedMemoryInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
            val maxHeapSizeInMB = runtime.maxMemory() / 1048576L
            val availableHeapSizeInMB = maxHeapSizeInMB - usedMemoryInMB
            val firebaseAnalytics = DI.provideFirebaseAnalytics()
            val bundle = Bundle().apply {
                putString("level", levelText)
                putLong("available memory", availableHeapSizeInMB)
                putLong("used memory", usedMemoryInMB)
            }
            firebaseAnalytics.logEvent("OnTrimMemory", bundle)
        }
    }

    private fun setupClassReminderNotificationsChannel() {
        // NotificationChannel exists only from API 26, so older devices skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.android_class_reminder_channel_name)
            val channelDescription = getString(R.string.android_class_reminder_channel_description)
            setupNotificationsChannel(channelName, channelDescription, CLASS_REMINDER_CHANNEL_ID)
        }
    }

    private fun setupPushNotificationsChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.android_push_notifications_channel_name)
            val channelDescription = getString(R.string.android_push_notifications_channel_description)
            setupNotificationsChannel(channelName, channelDescription, PUSH_NOTIFICATIONS_CHANNEL_ID)
        }
    }

    // Both channels share these settings. If a channel id already exists, Android keeps the
    // user-visible sound, vibration and importance and only updates the name and description.
    private fun setupNotificationsChannel(channelName: String, channelDescription: String, channelId: String) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDescription
            lightColor = getCompatColor(R.color.colorSecondaryAccent)
            enableLights(true)
            enableVibration(true)
            // The pattern is 0, 200, 400, 600, 800 ms: no delay, vibrate 200, pause 400, vibrate
            // 600, pause 800.
            vibrationPattern = LongArray(5) { it * 200L }
            // When no default sound is set, getSoundUri returns null and the channel is created
            // without sound.
            setSound(getSoundUri(), attributes)
            setShowBadge(true)
        }
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }

    // A getter, so each read builds a new AudioAttributes with alarm usage.
    private val attributes: AudioAttributes
        get() = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()

    // The token and project id come from string resources, so every build uses whatever those
    // resources hold.
    private fun setupLokalise() {
        val context: Context = this
        val apiToken = getString(R.string.lokalise_api_token)
        val projectId = getString(R.string.lokalise_project_id)
        Lokalise.init(context, apiToken, projectId)
        Lokalise.updateTranslations()
        ProcessLifecycleOwner.get().lifecycle.addObserver(LokaliseLifecycleObserver())
    }

    // Seven sources are merged into the app model's event sink. In RxJava, an error from any
    // source ends the merged stream.
    private fun setupSystemAppEventS() {
        val permissionEvents = DI.providePermissionsPublisher().changeS.map(AppEvent.System::PermissionUpdate)
        val locationEvents = DI.provideLocationPublisher().locationS.map(AppEvent.System::LocationUpdate)
        val networkEvents = DI.provideNetworkStatusPublisher().isNetworkAvailableS.map(AppEvent.System::NetworkStatusUpdate)
        // The cast to AppEvent lets onErrorReturn emit a different subtype. A picking error
        // becomes one PhotoPickingError, and then this source completes.
        val photoEvents = DI.providePhotosPublisher().pickedPhotoS
            .map { AppEvent.System.PhotoPicked(it) as AppEvent }
            .onErrorReturn { AppEvent.System.PhotoPickingError }
        // Each refresh signal reads firebaseToken at emission time. provideFirebaseTokenRequester
        // feeds this same refreshS.
        val refreshEvents = PerfectGymFirebaseMessagingService.refreshS
            .map { AppEvent.System.NewDeviceToken(PerfectGymFirebaseMessagingService.firebaseToken) }
        val pushEvents = PerfectGymFirebaseMessagingService.pushS

        val events = Observable.mergeArray(
            lifecycleAppEvents,
            permissionEvents,
            locationEvents,
            networkEvents,
            photoEvents,
            refreshEvents,
            pushEvents
        )
        events.subscribeForever(appModel.events)
    }

    private fun setupCrashlytics() {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // Lifecycle and LocationUpdate events are dropped here. Resume events are logged
        // separately below.
        appModel.events.filter { it !is AppEvent.System.Lifecycle }.filter { it !is AppEvent.System.LocationUpdate }
            .subscribeForever(crashlyticsEventLogger(firebaseCrashlytics))
        appModel.events.ofLifecycle(LifecycleCallbackType.RESUME).subscribeForever(
            crashlyticsResumeLogger(firebaseCrashlytics)
        )
        appModel.output.account.userAccountS.subscribeForever(
            crashlyticsUserAccountLogger(firebaseCrashlytics)
        )
        appModel.output.clubs.selectedClubDetailsS.subscribeForever(
            crashlyticsClubLogger(firebaseCrashlytics)
        )
        // A selected class with a null value maps to an optional of a null id.
        appModel.output.classes.selectedClassS.map { it.value?.id.optional }.subscribeForever(
            crashlyticsClassLogger(firebaseCrashlytics)
        )
        appModel.output.locationS.subscribeForever(
            crashlyticsLocationLogger(firebaseCrashlytics)
        )
    }

    // Providers wrapped with memoize go through that helper. The plain ones, such as provideLocale
    // and provideConfig, call their factory on every request, so provideLocale reflects the
    // current configuration each time.
    private fun injectAppDependencies() {
        // One instance serves both photo requests and picked-photo events
        val photosManager = { AndroidPhotosManager(this) }.memoize()
        // Must come before the next line, which calls DI.providePerfectGymDb() right away;
        // otherwise it would get whatever provider was set before.
        DI.providePerfectGymDb = { RoomPerfectGymDb(this) }.memoize()
        // Built eagerly once and handed out by provideReminderManager.
        val reminderManager = ReminderManagerImpl(DI.providePerfectGymDb(), ReminderSystemUtilsImpl(this), AndroidSchedulers.mainThread())
        DI.provideAlarmUtils = { AlarmUtilsImpl(this) }.memoize()
        DI.provideAlarmSettingsOpener = ::createAlarmSettingsOpener.memoize()
        DI.provideAlertPresenter = ::createAlertPresenter.memoize()
        DI.provideAppUpdateProvider = ::createAppUpdateProvider
        DI.provideAppEvaluator = { StoreEvaluator(this) }.memoize()
        // Hands out this Application instance itself.
        DI.provideApplication = { this }
        DI.provideBoxNotifier = { SystemNotifier(this) }.memoize()
        DI.provideBrowser = { BrowserImpl(this) }.memoize()
        DI.provideCollator = ::createCollator
        DI.provideConfig = ::createConfig
        DI.provideDataRepo = ::createDataRepo.memoize()
        DI.provideDelayProvider = ::createDelayProvider
        DI.provideDialogPresenter = ::createDialogPresenter.memoize()
        DI.provideEmailOpenClient = ::createEmailOpenClient.memoize()
        DI.provideFacebookAuthenticator = { AndroidFacebookAuthenticator }
        DI.provideFirebaseAnalytics = { FirebaseAnalytics.getInstance(this) }.memoize()
        // The returned function pushes Unit into refreshS, which setupSystemAppEventS turns into a
        // NewDeviceToken event.
        DI.provideFirebaseTokenRequester = { { PerfectGymFirebaseMessagingService.refreshS.accept(Unit) } }.memoize()
        DI.provideIntegrationAuthorizer = { AndroidIntegrationAuthorizer }
        DI.provideLocale = { currentLocale }
        DI.provideLocationRequester = ::createLocationRequester
        DI.provideLocationPublisher = ::createLocationPublisher
        DI.provideLogger = ::createLogger
        DI.provideNavigator = { getNavigator() }.memoize()
        // The receiver object registered in onCreate doubles as the network publisher.
        DI.provideNetworkStatusPublisher = { NetworkChangeReceiver }
        DI.provideNotifier = { getNotifier() }.memoize()
        // createApi reads other providers when first called, so those must be assigned by then.
        DI.providePerfectGymApi = ::createApi.memoize()
        DI.providePerfectGymDataStore = { PerfectGymDataStoreImpl(this) }.memoize()
        DI.providePerfectGymQrCodeUtils = { PGQrCodeUtils }.memoize()
        DI.providePermissionsRequester = ::createPermissionsRequester
        DI.providePermissionsPublisher = { AndroidPermissionsManager }
        DI.providePhotoRequester = photosManager
        DI.providePhotosPublisher = photosManager
        DI.provideReminderManager = { reminderManager }
        DI.provideSharer = { { text: String -> share(text) } }.memoize()
        DI.provideTimeZoneId = ::createTimeZoneId.memoize()
        DI.provideTranslator = ::createTranslator
        DI.provideUserAgentHeader = { getUserAgentHeader() }.memoize()
        DI.provideInstagramBrowser = { { url: String -> showInstagramProfile(url) } }.memoize()
    }

    // Android calls onTerminate only in emulated processes, so on devices this cleanup does not
    // run.
    override fun onTerminate() {
        unregisterReceiver(NetworkChangeReceiver)
        appModel.close()
        super.onTerminate()
    }

    companion object {
        /**
         * Runs when the class is loaded, before onCreate, so the RxJava error handler is in place
         * before any stream is built.
         */
        init {
            setupRxJavaErrorHandler()
        }
    }
}
