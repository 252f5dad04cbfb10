package com.talsatro.perfectgym.api

import android.os.Build
import com.talsatro.perfectgym.BuildConfig

/**
 * The User-Agent of every API call: application id and version, then the Android release and the
 * device model.
 */
fun getUserAgentHeader(): String =
    "${BuildConfig.APPLICATION_ID}/${BuildConfig.VERSION_NAME} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
