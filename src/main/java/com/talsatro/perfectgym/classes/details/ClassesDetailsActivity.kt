package com.talsatro.perfectgym.classes.details

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.PgAppCompatActivity

class ClassesDetailsActivity : PgAppCompatActivity() {

    private val screen: ClassesDetailsScreen by lazy { ClassesDetailsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        bind(DI.provideClassesDetailsModel(), screen)
        setupBottomBarModel(screen.bottomNavigationBar)
    }
}
