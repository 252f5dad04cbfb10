package com.talsatro.perfectgym

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Locale

/**
 * Configuration.locales exists only from API 24. Older devices fall back to the single locale
 * field.
 */
internal val Context.currentLocale: Locale
    get() = if (Build.VERSION.SDK_INT >= 24) {
        // The first entry is the user's top-priority locale.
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
            // The white-label header is sent only when a white-label id is configured.
            DI.config.whiteLabelId?.let { this += "X-Go-White-Label-ID" to it }
        }
    },
    HttpLoggingInterceptor.Level.NONE,
    DI.provideApiPerformanceLogger()
)

fun createDataRepo(): FetchDataRepo =
    FetchDataRepo(
        PerfectGymDataFetcher(
            DI.providePerfectGymApi(),
            DI.providePerfectGymDb()
        )
    )

fun provideFirebaseApiPerformanceLogger(): FirebasePerformanceInterceptor = FirebasePerformanceInterceptor

/**
 * Takes the first entry of the mapped list, which is the default notification sound URI. That
 * value may be null.
 */
internal fun getSoundUri(): Uri? = listOf(
    RingtoneManager.TYPE_NOTIFICATION,
    RingtoneManager.TYPE_RINGTONE,
    RingtoneManager.TYPE_ALARM
).map(RingtoneManager::getDefaultUri).firstOrNull()
