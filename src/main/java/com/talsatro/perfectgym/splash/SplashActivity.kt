/*
 * The launcher activity shows only an indeterminate spinner and never navigates by itself.
 */
package com.talsatro.perfectgym.splash

import android.os.Bundle
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher: it shows a spinner while the app model picks the first screen (NavigationAppModel).
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bare ProgressBar is the whole content view, with no layout file.
        setContentView(ProgressBar(this))
    }
}
