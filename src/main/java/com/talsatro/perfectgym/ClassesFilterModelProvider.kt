/*
 * Exposes classesFilterModelImpl as a lambda over the app model output and a stream of filter
 * events.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.classes.filter.ClassesFilter
import com.talsatro.perfectgym.classes.filter.classesFilterModelImpl
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable

/**
 * Each call builds a new model, passing both arguments through unchanged and in order.
 */
val ClassesFilterModelProvider =
    { appModelOutput: AppModelOutput, inputEvents: Observable<ClassesFilter.Event> ->
        classesFilterModelImpl(
            appModelOutput,
            inputEvents
        )
    }
