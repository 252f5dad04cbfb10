package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClassesAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class ClassesAppModelOutput(
        val output: ClassesAppOutput,
        val ofAppCommand: Observable<AppCommand>
)
