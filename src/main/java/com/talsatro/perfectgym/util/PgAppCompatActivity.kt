package com.talsatro.perfectgym.util

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities: the toolbar's up arrow goes back, as the back key does.
 */
abstract class PgAppCompatActivity : AppCompatActivity() {

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The answers to the app's permission requests go to AndroidPermissionsManager.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AndroidPermissionsManager.onRequestPermissionsResult(permissions, grantResults)
    }
}

/**
 * Shows the up arrow in the toolbar set as the action bar.
 */
fun AppCompatActivity.showBackArrowInToolbar() {
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
