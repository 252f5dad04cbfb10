/*
 * Builds the home view in code: a vertical dashboard in a ScrollView above a 56 dp bottom bar,
 * plus a 240 dp white drawer panel. Every button sends a fixed Home.Event into the events relay
 * through the button helper. The drawer's referrals entry closes the drawer before sending its
 * event. render redraws the changing parts from each Home.State, a null state shows the empty
 * defaults, and the update flag is not read here.
 */
package com.talsatro.perfectgym.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx

/**
 * The dashboard with the bottom bar, and a drawer that slides in from the start edge. The
 * dashboard shows the home club with the people in it, check-in, the new notifications, the
 * rate-app question while it is due, the classes to rate, the perfect-score level and the facility
 * and family bookings; the drawer leads to the referrals. The state's update flag is handled by the
 * activity.
 */
class HomeScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DrawerLayout(context, attrs),
    PGView<Home.State, Home.Event> {

    /**
     * A PublishRelay keeps no last value, so events sent before anything subscribes are lost.
     */
    override val events: Relay<Home.Event> = PublishRelay.create()

    /**
     * Public so code outside this view can reach the bar; its height is set when it is added
     * below.
     */
    val bottomNavigation = BottomNavigationBar(context)
    /**
     * Padding is in raw pixels, unlike the 56 and 240 sizes, which pass through toPx. Its text and
     * tap target come from render.
     */
    private val homeClubView = TextView(context).apply { setPadding(48, 24, 48, 24) }
    /**
     * Created with no text, since render always sets it, including the text for 0 new
     * notifications.
     */
    private val notificationsButton = button(null, Home.Event.ChooseScreen(Screen.NOTIFICATIONS))
    /**
     * Left without text here; render passes null when there are no classes to rate.
     */
    private val classesToRateButton = button(null, Home.Event.RateClasses)
    private val perfectScoreButton = button(null, Home.Event.ChooseScreen(Screen.PERFECT_SCORE))
    /**
     * Shown or hidden as a whole by render from isRateAppDue; each of its three buttons sends its
     * own answer.
     */
    private val rateAppView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { setText(R.string.android_home_rate_app_question) })
        addView(button(R.string.android_home_rate_now, Home.Event.RateNow))
        addView(button(R.string.android_home_rate_later, Home.Event.RateLater))
        addView(button(R.string.android_home_do_not_rate, Home.Event.DoNotRate))
    }

    init {
        // The order of addView fixes the order on screen, from top to bottom.
        val dashboard = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(homeClubView)
            addView(button(R.string.android_home_check_in, Home.Event.ChooseScreen(Screen.CHECK_IN_SELECTION)))
            addView(notificationsButton)
            addView(rateAppView)
            addView(classesToRateButton)
            addView(perfectScoreButton)
            addView(button(R.string.android_home_book_facility, Home.Event.BookFacility))
            addView(button(R.string.android_home_book_for_family, Home.Event.BookForFamily))
        }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the scroll view take all the space left above the bar,
            // so the bar stays on screen however long the dashboard is.
            addView(ScrollView(context).apply { addView(dashboard) }, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bottomNavigation, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 56.toPx(context)))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The START gravity in this child's layout params makes it the drawer; without it
        // DrawerLayout would treat it as content.
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { setText(R.string.android_home_drawer) })
            addView(TextView(context).apply {
                setText(R.string.android_home_drawer_referrals)
                setPadding(48, 24, 48, 24)
                setOnClickListener {
                    // Closes at once through the property below, before the referrals screen is
                    // asked for.
                    isDrawerOpen = false
                    events.accept(Home.Event.ChooseScreen(Screen.REFERRALS))
                }
            })
        }, LayoutParams(240.toPx(context), LayoutParams.MATCH_PARENT, GravityCompat.START))
    }

    /**
     * Each call makes a new Button and subscribes its clicks to events. A null text leaves the
     * label to render.
     */
    private fun button(text: Int?, event: Home.Event) = Button(context).apply {
        text?.let { setText(it) }
        throttledClicks().map { event }.subscribeForever(events)
    }

    /**
     * Set without the slide animation, so the drawer is at once in the state asked for.
     */
    var isDrawerOpen: Boolean
        get() = isDrawerOpen(GravityCompat.START)
        set(value) = if (value) openDrawer(GravityCompat.START, false) else closeDrawer(GravityCompat.START, false)

    override fun render(state: Home.State?) {
        val club = state?.homeClub?.clubDetails?.club
        // peopleInClub is null until a count arrives, so only the name shows. A club "Gym A" with
        // a count of 12 shows "Gym A", then the translated count on a second line.
        val peopleInClub = state?.homeClub?.peopleInClub?.let { DI.translate(R.string.android_home_people_in_club, null, it) }
        homeClubView.render(club?.let { listOfNotNull(it.name, peopleInClub).joinToString("\n") })
        // The listener is replaced on every render, so it always uses the latest club; with no
        // club a tap does nothing.
        homeClubView.setOnClickListener { club?.let { events.accept(Home.Event.ChooseClubDetails(it.id)) } }
        notificationsButton.text = DI.translate(R.string.android_home_new_notifications, null, state?.newNotifications ?: 0)
        rateAppView.setVisible(state?.isRateAppDue == true)
        // takeIf turns a count of 0 into null, the same as a missing state.
        classesToRateButton.render(state?.classesToRate?.takeIf { it > 0 }?.let { DI.translate(R.string.android_home_classes_to_rate, null, it) })
        // The level name is itself a string resource, translated before it goes into the outer
        // text.
        perfectScoreButton.render(state?.perfectScoreLevel?.let { DI.translate(R.string.android_home_perfect_score, null, DI.translate(it.levelName)) })
    }
}
