package com.talsatro.perfectgym.classes

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.PgAppCompatActivity

class ClassesActivity : PgAppCompatActivity() {

    private val screen: ClassesScreen by lazy { ClassesScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        bind(DI.provideClassesModel(), screen)
        setupBottomBarModel(screen.bottomNavigation)
    }
}
