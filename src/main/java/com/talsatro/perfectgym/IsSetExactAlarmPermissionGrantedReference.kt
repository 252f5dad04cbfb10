/*
 * Wraps AlarmUtils' permission check as a no-argument function bound to one AlarmUtils instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.util.AlarmUtils
import io.reactivex.Single

/**
 * Function object reporting whether the exact alarm permission is granted.
 */
internal class IsSetExactAlarmPermissionGrantedReference(private val receiver: AlarmUtils) : () -> Single<Boolean> {
    override fun invoke(): Single<Boolean> {
        return receiver.isSetExactAlarmPermissionGranted()
    }
}
