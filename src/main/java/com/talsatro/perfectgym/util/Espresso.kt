/*
 * Detects a test run by loading an Espresso class by name, without linking to it.
 */
package com.talsatro.perfectgym.util

/**
 * Whether the app runs under an Espresso test, i.e. Espresso is on the class path.
 */
fun isEspressoAvailable(): Boolean = try {
    Class.forName("androidx.test.espresso.Espresso")
    true
} catch (e: ClassNotFoundException) {
    false
}
