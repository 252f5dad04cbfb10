/*
 * Base activity that turns the up arrow into back. It forwards permission answers and activity
 * results to the app's permission and photo managers, which do not receive them otherwise.
 */
package com.talsatro.perfectgym.util

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.talsatro.perfectgym.DI

/**
 * The app's activities: the toolbar's up arrow goes back, as the back key does.
 */
abstract class PgAppCompatActivity : AppCompatActivity() {

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Returning true marks the up action as handled.
        return true
    }

    /**
     * The answers to the app's permission requests go to AndroidPermissionsManager.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not passed on, so answers are matched by permission name only.
        AndroidPermissionsManager.onRequestPermissionsResult(permissions, grantResults)
    }

    /**
     * The answers of the photo pickers go to the app's photos manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded only when the provided photos publisher is an
        // AndroidPhotosManager; otherwise they reach no one.
        super.onActivityResult(requestCode, resultCode, data)
        (DI.providePhotosPublisher() as? AndroidPhotosManager)?.onActivityResult(requestCode, resultCode, data)
    }
}

/**
 * Shows the up arrow in the toolbar set as the action bar.
 */
fun AppCompatActivity.showBackArrowInToolbar() {
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
