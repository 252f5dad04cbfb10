/*
 * Renders the contract details state as text rows and three buttons inside a scroll view under a
 * titled toolbar, and turns button clicks into the screen's events. render is the only place the
 * views change. It rewrites the contract text, rebuilds the charge rows and sets each button's
 * visibility and enabling from the state, so any state can be rendered again at any time.
 */
package com.talsatro.perfectgym.profile.contracts.details

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * The contract (status, start and end) and its charges, each with what is left to pay; Pay pays
 * the open ones, Freeze freezes a contract that is not frozen yet, and Buy a contract shows when one
 * can be bought. The buttons wait while one of them is under way.
 */
class ContractDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ContractDetails.State, ContractDetails.Event> {

    override val events: Relay<ContractDetails.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_contract_details_title) }
    private val contractText = TextView(context).apply { setPadding(48, 24, 48, 24) }
    private val progress = ProgressBar(context)
    private val charges = LinearLayout(context).apply { orientation = VERTICAL }
    private val payButton = Button(context).apply { setText(R.string.android_contract_details_pay) }
    private val freezeButton = Button(context).apply { setText(R.string.android_contract_details_freeze) }
    private val buyButton = Button(context).apply { setText(R.string.android_contract_details_buy) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                listOf(contractText, progress, charges, payButton, freezeButton, buyButton).forEach(::addView)
            })
        })
        // The three buttons' throttled clicks are merged into events once, here, so render only
        // has to show, hide, enable or disable the buttons and never subscribes again.
        Observable.merge(
            payButton.throttledClicks().map { ContractDetails.Event.PayCharges },
            freezeButton.throttledClicks().map { ContractDetails.Event.FreezeContract },
            buyButton.throttledClicks().map { ContractDetails.Event.BuyContract }
        ).subscribeForever(events)
    }

    override fun render(state: ContractDetails.State?) {
        val contract = state?.contract
        // Example: status Frozen, start S and end E give Frozen, then S – E on the next line.
        // Missing parts are left out.
        contractText.text = listOfNotNull(contract?.status, listOfNotNull(contract?.startDate, contract?.endDate).joinToString(" – ")).joinToString("\n")
        progress.setVisible(state?.isBusy == true)
        charges.removeAllViews()
        // Each charge shows its description and due date, then the gross amount with its currency.
        // A translated amount-to-pay line is added only while the charge is open.
        state?.charges?.forEach { charge ->
            charges.addView(TextView(context).apply {
                text = listOfNotNull(
                    listOfNotNull(charge.description, charge.dueDate).joinToString(", "),
                    "${charge.amountGrossValue} ${charge.amountGrossCurrency}",
                    if (charge.isOpen) DI.translate(R.string.android_contract_details_to_pay, null, charge.toPayValue, charge.toPayCurrency) else null
                ).joinToString("\n")
                setPadding(48, 24, 48, 24)
            })
        }
        // Pay shows when at least one charge is open. isOpen parses toPayValue as a decimal, so
        // 12.50 is open, while 0, 0.00 or text that does not parse is not.
        payButton.setVisible(state?.charges?.any { it.isOpen } == true)
        // Freeze shows only for a known contract that is not frozen. A null state hides all three
        // buttons.
        freezeButton.setVisible(contract != null && state?.isFrozen != true)
        buyButton.setVisible(state?.isPurchaseAvailable == true)
        // While busy, every button stays visible but disabled, so a second pay, freeze or buy
        // cannot start.
        listOf(payButton, freezeButton, buyButton).forEach { it.isEnabled = state?.isBusy != true }
    }
}

/** A charge with something left to pay. */
private val DbContractCharge.isOpen
    get() = (toPayValue.toBigDecimalOrNull()?.signum() ?: 0) > 0
