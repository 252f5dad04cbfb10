/*
 * Answers the exact-alarm check from the system AlarmManager, evaluated anew on each subscription.
 */
package com.talsatro.perfectgym.util

import android.app.AlarmManager
import android.content.Context
import android.os.Build

import io.reactivex.Single

class AlarmUtilsImpl(private val context: Context) : AlarmUtils {

    /**
     * Exact alarms need the user's leave only from Android 12 (API 31).
     */
    override fun isSetExactAlarmPermissionGranted(): Single<Boolean> = Single.fromCallable {
        // Short-circuits below API 31, where canScheduleExactAlarms does not exist.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
    }
}
