/*
 * Profile screen view that turns clicks on its header and section rows into navigation, terms,
 * problem-report and logout events on one relay, and draws a nullable Profile.State. Rendering
 * fills the collapsing toolbar from the account, shows or hides sections by guest status and
 * feature flags, and sets the account id line. The header views fade as the app bar collapses. The
 * toolbar, bottom bar and membership bar are exposed to outside code.
 */
package com.talsatro.perfectgym.profile

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.databinding.ProfileScreenBinding
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.membershipbar.MembershipBarView
import com.talsatro.perfectgym.profile.Profile.Event
import com.talsatro.perfectgym.profile.Profile.Event.ChooseScreen
import com.talsatro.perfectgym.profile.Profile.Event.Logout
import com.talsatro.perfectgym.profile.Profile.Event.ReportProblem
import com.talsatro.perfectgym.profile.Profile.Event.ShowTerms
import com.talsatro.perfectgym.profile.Profile.State
import com.talsatro.perfectgym.util.applyGradientToTitle
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.isEntireChildVisible
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.lockCollapsingAppBar
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ProfileScreen(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs),
    PGView<State, Event> {

    constructor(context: Context) : this(context, null)

    /**
     * A publish relay, so subscribers get only events emitted after they subscribe; it is fed by
     * the merged click streams built in init.
     */
    override val events: Relay<Event> = PublishRelay.create<Event>()
    val db: PerfectGymDb = DI.providePerfectGymDb()

    private val binding: ProfileScreenBinding

    init {
        // Inflation must come first, because bind looks up the child views this call adds to the
        // layout.
        inflate(R.layout.profile_screen, true)

        binding = ProfileScreenBinding.bind(this)

        val editAccountClick = binding.editAccountButton.throttledClicks()
        val collapsingToolbarClick = binding.collapsingToolbar.throttledClicks()
        val accountPhotoClick = binding.accountPhotoView.throttledClicks()
        val subtitleClick = binding.subtitleView.throttledClicks()
        // The four header targets all lead to the profile edit screen, and each section row maps
        // to one fixed event.
        val events = Observable.mergeArray<Event>(
            Observable.merge(editAccountClick, collapsingToolbarClick, accountPhotoClick, subtitleClick).map { ChooseScreen(Screen.PROFILE_EDIT) },
            binding.activitiesSection.events.map { ChooseScreen(Screen.ACTIVITIES) },
            binding.goalSection.events.map { ChooseScreen(Screen.GOAL) },
            binding.gymMembershipsSection.events.map { ChooseScreen(Screen.CONTRACTS) },
            binding.productsAndServicesSection.events.map { ChooseScreen(Screen.PRODUCTS) },
            binding.settingsSection.events.map { ChooseScreen(Screen.SETTINGS) },
            binding.integrationsSection.events.map { ChooseScreen(Screen.INTEGRATIONS) },
            binding.privacySection.events.map { ShowTerms },
            binding.reportProblemSection.events.map { ReportProblem },
            binding.logoutButton.events.map { Logout }
        )
        // The this qualifier is needed because the local events val shadows the relay field.
        events.subscribeForever(this.events)
        binding.appVersionText.text = context.getString(R.string.android_profile_app_version, "1.16.8.001")

        binding.toolbar.applyGradientToTitle()
        binding.collapsingToolbar.applyGradientToTitle()

        // Fades the header views out as the app bar collapses
        binding.appBarLayout.addOnOffsetChangedListener { _, i ->
            val scale = 1 + i.toFloat() / binding.appBarLayout.totalScrollRange * 1.3f
            // The offset runs from 0 when expanded to minus the scroll range when collapsed, so
            // alpha drops faster than the collapse: with a range of 200 and an offset of -100, 1 -
            // 0.5 * 1.3 = 0.35, and alpha reaches 0 at about 77% collapsed.
            binding.accountPhotoView.alpha = scale
            binding.subtitleView.alpha = scale
            binding.editAccountButton.alpha = scale
        }
    }

    override fun render(state: State?) {
        binding.apply {
            renderUserAccount(state?.userAccount)
            setSectionsVisibilities(state)
            // When the account id line is fully visible inside the scroll view,
            // lockCollapsingAppBar is called on the collapsing toolbar.
            if (profileScrollView.isEntireChildVisible(accountIdText)) collapsingToolbar.lockCollapsingAppBar()
            // The id text is built only when remoteAccountId is non-null; otherwise null is passed
            // to render.
            accountIdText.render(state?.remoteAccountId?.let { DI.translate(R.string.android_profile_account_id, null, it) })
        }
    }

    private fun renderUserAccount(account: DbAccount?) {
        account?.let {
            // Missing name parts are dropped before joining. First name Ann with no last name
            // gives Ann. If both are missing, the result is empty, so the email becomes the title.
            listOfNotNull(it.firstName, it.lastName).joinToString(" ").let { name ->
                if (name.isNotBlank()) renderToolbar(name, it.email)
                else renderToolbar(it.email)
            }
            with(binding) {
                // With a null account this block is skipped, so the earlier title, subtitle and
                // photo stay as they were.
                accountPhotoView.loadImage(
                    it.photoUrl,
                    circleCrop = true,
                    placeHolderId = R.drawable.ic_classes_participant_placeholder,
                    size = 50.toPx(context)
                )
            }
        }
    }

    private fun renderToolbar(expandedTitle: String, subTitle: String? = null) {
        // The flag only tracks whether a subtitle was passed. Only the name path passes one, which
        // picks the large title style, margin and height. The email-only path uses the small
        // variants.
        val isUserNamePresent = subTitle != null
        with(binding) {
            collapsingToolbar.apply {
                title = expandedTitle
                setExpandedTitleTextAppearance(if (isUserNamePresent) R.style.AppExpandedTextAppearance else R.style.AppExpandedTextAppearance_Small)
                setExpandedTitleMarginBottom(resources.getDimensionPixelSize(if (isUserNamePresent) R.dimen.profile_expanded_title_margin_bottom else R.dimen.profile_expanded_title_margin_bottom_small))
            }
            expandedTitleView.height = resources.getDimensionPixelSize(if (isUserNamePresent) R.dimen.profile_toolbar_height else R.dimen.profile_toolbar_height_small)
            subtitleView.text = subTitle
        }
    }

    private fun setSectionsVisibilities(state: Profile.State?) {
        val onMainViews = arrayOf(
            binding.profileHeaderGeneral,
            binding.activitiesSection,
            binding.gymMembershipsSection
        )
        // A null state hides these sections, just as a guest state does.
        onMainViews.forEach { it.setVisible(state != null && !state.isGuest) }
        // Products needs a non-guest user and the availability flag.
        binding.productsAndServicesSection.setVisible(state != null && !state.isGuest && state.isProductsAndServicesAvailable)
        // Goals depend only on their flag, so guests can still see this section.
        binding.goalSection.setVisible(state != null && state.isGoalsAvailable)
    }

    /**
     * These getters expose bound views to code outside this class.
     */
    val toolbar: Toolbar get() = binding.toolbar
    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation
    val profileMembershipBar: MembershipBarView get() = binding.profileMembershipBar
}
