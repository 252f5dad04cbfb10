/*
 * Hosts the classes schedule: onCreate sets ClassesScreen as the content, makes its toolbar the
 * action bar, binds the model from DI to the screen and wires the bottom bar.
 */
package com.talsatro.perfectgym.classes

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.PgAppCompatActivity

open class ClassesActivity : PgAppCompatActivity() {

    /**
     * Built lazily, with this Activity as context, when onCreate first reads it.
     */
    private val screen: ClassesScreen by lazy { ClassesScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        bind(DI.provideClassesModel(), screen)
        setupBottomBarModel(screen.bottomNavigation)
    }
}

/**
 * The classes of one club and tag, opened from the club (Screen.CLASSES_OF_TYPE): an Activity of its own,
 * so that it counts as a screen of DISCOVER, not of CLASSES.
 */
class ClassesOfTypeActivity : ClassesActivity()
