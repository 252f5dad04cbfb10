/*
 * Hosts the classes filter with a back arrow in the toolbar and binds the filter model from DI to
 * ClassesFilterScreen.
 */
package com.talsatro.perfectgym.classes.filter

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassesFilterActivity : PgAppCompatActivity() {

    /**
     * Created lazily, with this Activity as context.
     */
    private val screen: ClassesFilterScreen by lazy { ClassesFilterScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideClassesFilterModel(), screen)
    }
}
