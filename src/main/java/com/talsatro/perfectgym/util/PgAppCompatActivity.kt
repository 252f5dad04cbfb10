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
}

/**
 * Shows the up arrow in the toolbar set as the action bar.
 */
fun AppCompatActivity.showBackArrowInToolbar() {
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
