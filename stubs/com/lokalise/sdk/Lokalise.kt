/*
 * Stand-in for the Lokalise Android SDK (over-the-air translations), which no registry serves: only
 * the members the app calls. It fetches nothing, so the app shows the texts it was built with.
 */
package com.lokalise.sdk

import android.content.Context

object Lokalise {
    @JvmStatic
    fun init(appContext: Context, sdkToken: String, projectId: String) {}

    @JvmStatic
    fun updateTranslations() {}
}
