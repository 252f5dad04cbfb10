package com.talsatro.perfectgym.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.util.toPx
import io.reactivex.Observable

/**
 * The dashboard with the bottom bar, and a drawer that slides in from the start edge. The state's
 * update flag is handled by the activity, so there is nothing here to render.
 */
class HomeScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DrawerLayout(context, attrs),
    PGView<Home.State, Home.Event> {

    override val events: Observable<Home.Event> = Observable.never()

    val bottomNavigation = BottomNavigationBar(context)

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(View(context), LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bottomNavigation, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 56.toPx(context)))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(TextView(context).apply {
            setText(R.string.android_home_drawer)
            setBackgroundColor(Color.WHITE)
        }, LayoutParams(240.toPx(context), LayoutParams.MATCH_PARENT, GravityCompat.START))
    }

    var isDrawerOpen: Boolean
        get() = isDrawerOpen(GravityCompat.START)
        set(value) = if (value) openDrawer(GravityCompat.START) else closeDrawer(GravityCompat.START)

    override fun render(state: Home.State?) {}
}
