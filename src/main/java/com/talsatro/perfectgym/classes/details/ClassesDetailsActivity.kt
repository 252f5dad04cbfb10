/*
 * Hosts the class details: onCreate sets ClassesDetailsScreen as the content, binds the details
 * model from DI to it and wires the screen's bottom bar.
 */
package com.talsatro.perfectgym.classes.details

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.PgAppCompatActivity

open class ClassesDetailsActivity : PgAppCompatActivity() {

    /**
     * Created lazily, with this Activity as context, when onCreate first reads it.
     */
    private val screen: ClassesDetailsScreen by lazy { ClassesDetailsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        bind(DI.provideClassesDetailsModel(), screen)
        setupBottomBarModel(screen.bottomNavigationBar)
    }
}

/**
 * The details of a class of one club and tag (Screen.CLASSES_OF_TYPE_DETAILS): an Activity of its own,
 * so that it counts as a screen of DISCOVER, not of CLASSES.
 */
class ClassesOfTypeDetailsActivity : ClassesDetailsActivity()
