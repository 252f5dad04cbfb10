/*
 * Tests buying products: setUp logs in and waits for the shopping club, and open builds the
 * products screen and waits for the towel row. buy opens a row, types a quantity and taps Buy;
 * paidAndBack waits for the browser's payment page and then plays the browser's return with a
 * redirect. Pending payments are read from the screen by pending and from the model by pendingIds.
 * pull runs the list's refresh as a swipe would, and serverProducts reads what the server has
 * recorded.
 */
package com.talsatro.perfectgym.profile.products

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.navigation.RedirectActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import com.talsatro.perfectgym.util.PRODUCT_PAYMENT_CALLBACK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/**
 * The logged-in member shops at their home club, Riverside Central, against the API stand-in; a
 * current contract gives them the seed's 10 % off (the towel: 4.00 EUR, 3.60 EUR to them).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ProductsJobsTest {
    /**
     * Made anew in setUp for each test.
     */
    private lateinit var jobs: ScreenJobs
    /**
     * Set by open, which every test calls before using it.
     */
    private lateinit var products: ProductsActivity

    @Before
    fun setUp() {
        jobs = ScreenJobs()
        AppTestServer.logIn()
        // A purchase made before the shopping club is known is dropped.
        DI.provideAppModel().output.chooseClub.selectedClubForShoppingS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() = AppTestServer.stop()

    private fun open() {
        products = jobs.open(ProductsActivity::class.java)
        // The row's text is the name and the member's price joined by a newline.
        await { products.texts().contains("Towel\n3.60 EUR") }
    }

    /** Opens the product in this row, types the quantity and buys it. */
    private fun buy(row: String, quantity: String) {
        products.text(row).performClick()
        // The opened product shows one quantity field; single() fails otherwise.
        products.allViews().filterIsInstance<EditText>().single().setText(quantity)
        // The Buy text is read from the app's resources, so it follows the localization.
        products.text(string(R.string.android_products_buy)).performClick()
    }

    private fun awaitBrowser(part: String) = await("browser at $part") {
        // Drains the application's started activities, so one browser call can match only once.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .any { it.action == Intent.ACTION_VIEW && it.dataString.orEmpty().contains(part) }
    }

    private fun paidAndBack() {
        awaitBrowser("/web/payments/")
        // setup() runs the redirect's handling at once.
        Robolectric.buildActivity(RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(PRODUCT_PAYMENT_CALLBACK))).setup()
    }

    /**
     * The payment id of each pending order, used to tell one order from another.
     */
    private fun pendingIds() = DI.provideAppModel().output.buyProducts.pendingOrdersS.blockingFirst().map { it.paymentId }

    /**
     * The pending-payment rows are those starting with the localized label.
     */
    private fun pending() = products.texts().filter { it.startsWith(string(R.string.android_products_pending_payment)) }

    /** Pulls the list down, as the member does to refresh it. */
    private fun pull() {
        // Exactly one SwipeRefreshLayout is expected on the screen.
        val layout = products.allViews().filterIsInstance<SwipeRefreshLayout>().single()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Reads the account's products from the server with the stored token.
     */
    private fun serverProducts() = DI.providePerfectGymApi().getAccountProducts(DI.providePerfectGymDataStore().token!!, 0).blockingGet()

    @Test
    fun `a product is bought with its quantity, and once paid the refresh clears its pending payment`() {
        open()
        buy("Towel\n3.60 EUR", "2")
        paidAndBack()
        // After the way back, the order shows as pending with its product and status.
        await { pending() == listOf("${string(R.string.android_products_pending_payment)}: Towel, InProgress") }
        // The pull asks the server about the payment and reloads the list.
        pull()
        // The server holds the towel with the quantity typed, 2.
        await { serverProducts().any { it.productId == 2L && it.initialQuantity == 2 } }
        await { pending().isEmpty() }
    }

    @Test
    fun `a pull with no pending payment ends its refresh`() {
        open()
        val layout = products.allViews().filterIsInstance<SwipeRefreshLayout>().single()
        // Turning refreshing on first lets the test see the handler turn it off.
        layout.isRefreshing = true
        pull()
        await { !layout.isRefreshing }
    }

    @Test
    fun `a pending payment is paid again or dismissed`() {
        open()
        buy("Towel\n3.60 EUR", "2")
        paidAndBack()
        await { pending().size == 1 }
        // Keeps the pending ids so the retry's order can be told apart.
        val retried = pendingIds()
        // Retry starts a new payment for the pending order.
        products.text(string(R.string.android_products_retry)).performClick()
        paidAndBack()
        // The way back stores the retry's order in place of the retried one (on the database's
        // threads); a refresh before that asks for the retried payment, which the stand-in settles.
        await { pendingIds().let { it.size == 1 && it != retried } }
        // The pull is sent only after the retry's order has replaced the retried one.
        pull()
        // The retry pays one towel, in place of the payment it retried.
        await { serverProducts().any { it.productId == 2L && it.initialQuantity == 1 } && pending().isEmpty() }
        // Only one towel record, so the retried payment was not counted as well.
        assertEquals(1, serverProducts().count { it.productId == 2L })
        buy("Towel\n3.60 EUR", "1")
        paidAndBack()
        await { pending().size == 1 }
        // Dismiss removes the pending payment without paying it.
        products.text(string(R.string.android_products_dismiss)).performClick()
        await { pending().isEmpty() }
    }

    @Test
    fun `a quantity of none is refused, and nothing is bought`() {
        open()
        buy("Towel\n3.60 EUR", "0")
        // Any toast will do; its text is not checked.
        await { ShadowToast.getLatestToast() != null }
        // The server still holds only the seed's product 1.
        assertEquals(listOf(1L), serverProducts().map { it.productId })
    }

    @Test
    fun `the catalogue is the shopping club's, and the club button leads to the choice of another`() {
        open()
        // The club button's text names the shopping club.
        products.text(string(R.string.android_products_club, "Riverside Central")).performClick()
        jobs.awaitScreen(Screen.CLUB_FILTER)
        // The club filter sends the club chosen.
        DI.provideAppModel().events.accept(AppEvent.User.Products.ChooseClub(2))
        // The list now shows club 2 and its catalogue.
        await { products.texts().containsAll(listOf(string(R.string.android_products_club, "Riverside North"), "10 entries\nTen visits to any club.\n72.00 EUR")) }
        // The towel belongs to the first club's catalogue and is gone.
        assertEquals(false, products.texts().contains("Towel\n3.60 EUR"))
    }

    @Test
    fun `the product asked for opens with its quantity`() {
        // The event arrives before any products screen exists, and the app navigates to PRODUCTS
        // by itself.
        DI.provideAppModel().events.accept(AppEvent.User.Products.ShowProduct(3, 1))
        jobs.awaitScreen(Screen.PRODUCTS)
        open()
        // A single quantity field means exactly one product is open.
        await { products.allViews().filterIsInstance<EditText>().size == 1 }
        val rows = products.allViews()
        // In view order, the view just before the quantity field is the opened product's row.
        assertEquals("Personal training\nOne hour with a trainer.\n36.00 EUR", (rows[rows.indexOfFirst { it is EditText } - 1] as android.widget.TextView).text.toString())
    }
}
