/*
 * Lays out a scrolling form of text fields, enum spinners and a radio group of tracking services.
 * A Create click becomes one event, built from whatever the widgets hold at that moment. render
 * rebuilds the radio group only when the service list differs from the one kept in
 * trackingServices, so a render that only changes the busy flag leaves the user's choice alone.
 * Each radio button carries its service id as a tag, and the click handler reads that tag back
 * through the checked button's id.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.DbGoalActivityType
import com.talsatro.perfectgym.data.DbTargetActivityGoal
import com.talsatro.perfectgym.data.GoalPeriod
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx

/**
 * The new goal's form: its name, activity, target kind, period and target value, and the tracking
 * service that follows it (a choice beside each logo, none unless chosen); Create sends it.
 */
class GoalWizardScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<GoalWizard.State, GoalWizard.Event> {

    override val events: Relay<GoalWizard.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_goal_wizard_title) }
    private val nameView = EditText(context).apply { setHint(R.string.android_goal_wizard_name) }
    /**
     * Each spinner lists every constant of its enum, and the selected item's toString is what gets
     * sent.
     */
    private val activityTypeView = spinner(DbGoalActivityType.values())
    private val targetActivityGoalView = spinner(DbTargetActivityGoal.values())
    private val goalTimePeriodView = spinner(GoalPeriod.values())
    private val targetValueView = EditText(context).apply {
        setHint(R.string.android_goal_wizard_target_value)
        // Number input allows digits only, but the field can still be empty when Create is tapped.
        inputType = InputType.TYPE_CLASS_NUMBER
    }
    private val trackingServicesView = RadioGroup(context).apply { orientation = HORIZONTAL }
    private val createButton = Button(context).apply { setText(R.string.android_goal_wizard_create) }
    /**
     * The service list last drawn into the radio group; null until the first non-null state.
     */
    private var trackingServices: List<TrackingService>? = null

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                listOf(nameView, activityTypeView, targetActivityGoalView, goalTimePeriodView, targetValueView, trackingServicesView, createButton).forEach(::addView)
            })
        })
        // Every field is read at click time. An empty target value becomes 0. When no button is
        // checked, checkedRadioButtonId is -1, no view is found and trackingServiceId is null.
        createButton.throttledClicks().map<GoalWizard.Event> {
            GoalWizard.Event.Create(CreateGoalParam(
                name = nameView.getString(),
                targetActivityGoal = targetActivityGoalView.selectedItem.toString(),
                goalTimePeriod = goalTimePeriodView.selectedItem.toString(),
                activityType = activityTypeView.selectedItem.toString(),
                targetValue = targetValueView.getString().toLongOrNull() ?: 0,
                trackingServiceId = trackingServicesView.findViewById<RadioButton>(trackingServicesView.checkedRadioButtonId)?.tag as Long?
            ))
        }.subscribeForever(events)
    }

    override fun render(state: GoalWizard.State?) {
        // Create is disabled only while a goal is being created; a null state leaves it enabled.
        createButton.isEnabled = state?.isInProgress != true
        // Skipping an unchanged list keeps the checked button, which a rebuild would clear.
        if (state == null || state.trackingServices == trackingServices) return
        trackingServices = state.trackingServices
        trackingServicesView.removeAllViews()
        state.trackingServices.forEach { service ->
            trackingServicesView.addView(RadioButton(context).apply {
                // RadioGroup tracks the checked button by id, so each button needs its own
                // generated id.
                id = generateViewId()
                // The tag holds the service id as a Long, which the click handler casts back with
                // as Long?.
                tag = service.id
            })
            // The logo follows its button in the same horizontal group, 48 units converted by toPx
            // on each side.
            trackingServicesView.addView(ImageView(context).apply { loadImage(service.logoUrl, R.drawable.ic_photo_placeholder) }, LayoutParams(48.toPx(context), 48.toPx(context)))
        }
    }

    /**
     * The adapter holds the enum constants themselves, so selectedItem is a constant.
     */
    private fun spinner(values: Array<out Enum<*>>) = Spinner(context).apply {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, values)
    }
}
