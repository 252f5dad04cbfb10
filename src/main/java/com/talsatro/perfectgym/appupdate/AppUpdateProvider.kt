package com.talsatro.perfectgym.appupdate

/**
 * Checks for and installs in-app updates from the Play Store.
 */
interface AppUpdateProvider
