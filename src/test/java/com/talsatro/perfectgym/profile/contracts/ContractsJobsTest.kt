/*
 * Tests the contract details screen. setUp logs in and waits for the contracts to load;
 * openContract taps the Current contract in the list and opens the details once navigation to
 * CONTRACT_DETAILS has been asked for. Pay, Freeze and Buy each open the browser, which is seen as
 * a VIEW intent by awaitBrowser. The test then plays the browser's return with redirect and waits
 * for both the server's data and the details screen, still open, to change.
 */
package com.talsatro.perfectgym.profile.contracts

import android.content.Intent
import android.net.Uri
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.navigation.RedirectActivity
import com.talsatro.perfectgym.profile.contracts.details.ContractDetailsActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import com.talsatro.perfectgym.util.CONTRACT_FREEZE_CALLBACK
import com.talsatro.perfectgym.util.CONTRACT_PAYMENT_CALLBACK
import org.junit.After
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

/**
 * The logged-in member's contracts against the API stand-in: the seed gives contract 1 (Current)
 * with one paid charge and one of 49.00 EUR open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ContractsJobsTest {
    /**
     * Made anew in setUp for each test.
     */
    private lateinit var jobs: ScreenJobs

    @Before
    fun setUp() {
        jobs = ScreenJobs()
        AppTestServer.logIn()
        // The list is not opened until the server's contracts have reached the model.
        DI.provideAppModel().output.account.contractsS.awaitFirst { it.isNotEmpty() }
    }

    @After
    fun tearDown() = AppTestServer.stop()

    /** Opens contract 1 from the contracts list, as the member taps it. */
    private fun openContract(): ContractDetailsActivity {
        val contracts = jobs.open(ContractsActivity::class.java)
        await { contracts.texts().any { it.startsWith("Current") } }
        // The row's text starts with the contract's status; the full text found is then used to
        // click that row.
        contracts.texts().first { it.startsWith("Current") }.let { contracts.text(it).performClick() }
        jobs.awaitScreen(Screen.CONTRACT_DETAILS)
        return jobs.open(ContractDetailsActivity::class.java)
    }

    /** Waits for the browser to be asked for an address holding part. */
    private fun awaitBrowser(part: String) = await("browser at $part") {
        // Drains the application's started activities, looking for a VIEW intent whose address
        // contains part. Intents taken here are gone, so a later wait can't match an earlier
        // browser call.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .any { it.action == Intent.ACTION_VIEW && it.dataString.orEmpty().contains(part) }
    }

    /**
     * setup() runs the redirect's handling at once.
     */
    private fun redirect(uri: String) = Robolectric.buildActivity(RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup()

    /**
     * Reads contract 1's charges from the server.
     */
    private fun serverCharges() = DI.providePerfectGymApi().getContractCharges(DI.providePerfectGymDataStore().token!!, 1, 0).blockingGet()

    @Test
    fun `the open charge is paid on the server, and the contract shows nothing left to pay`() {
        val details = openContract()
        // The localized amount-to-pay text, filled with the open charge's amount and currency.
        val toPay = string(R.string.android_contract_details_to_pay, "49.00", "EUR")
        await { details.texts().any { it.contains(toPay) } }
        details.text(string(R.string.android_contract_details_pay)).performClick()
        awaitBrowser("/web/payments/")
        redirect(CONTRACT_PAYMENT_CALLBACK)
        // Polls until every charge on the server has 0.00 left to pay.
        await { serverCharges().all { it.toPayValue == "0.00" } }
        // The screen drops the amount-to-pay text once it reloads.
        await { details.texts().none { it.contains(toPay) } }
    }

    @Test
    fun `freezing opens the freeze page, and the contract frozen there shows frozen`() {
        val details = openContract()
        val freeze = string(R.string.android_contract_details_freeze)
        await { freeze in details.texts() }
        details.text(freeze).performClick()
        awaitBrowser("/web/contracts/1/freeze")
        // The contract is already frozen on the server before the redirect is played, so the
        // redirect only has to reload it.
        await { DI.providePerfectGymApi().getRemoteAccountContracts(DI.providePerfectGymDataStore().token!!, 1, 0).blockingGet().single().status == FROZEN_CONTRACT_STATUS }
        redirect(CONTRACT_FREEZE_CALLBACK)
        // The screen shows the frozen status and no longer offers Freeze.
        await { details.texts().any { it.startsWith(FROZEN_CONTRACT_STATUS) } && freeze !in details.texts() }
    }

    @Test
    fun `a contract is bought on the web page that Buy opens`() {
        val details = openContract()
        val buy = string(R.string.android_contract_details_buy)
        await { buy in details.texts() }
        details.text(buy).performClick()
        // Buy is checked only as far as the browser opening at the new-contract page.
        awaitBrowser("/web/contracts/new")
    }
}
