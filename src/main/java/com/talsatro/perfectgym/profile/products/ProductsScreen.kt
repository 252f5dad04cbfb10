/*
 * Shows the shopping club, the pending payments and the catalogue in one scrolling list, which
 * render rebuilds from scratch each time out of the last state it was given. Taps on the club
 * button and pulls to refresh leave as events through the relay. A tap on a product row changes
 * only local state, openedProductId, and re-renders the stored state, so its quantity field and
 * Buy button appear under that row. The one quantity EditText is moved into each rebuilt list, so
 * the number typed is kept across renders.
 */
package com.talsatro.perfectgym.profile.products

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import io.reactivex.Observable

/**
 * The shopping club (a tap chooses another), the pending payments (each can be paid again or
 * dismissed) and the catalogue: a header per category and a row per product with its price,
 * the member's where there is one. A tap on a product, or the product asked for, opens its
 * quantity and Buy. Pulling refreshes.
 */
class ProductsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Products.State, Products.Event> {

    /**
     * Every user action the screen reports goes out through this relay; a PublishRelay passes on
     * only what is accepted after a subscriber is attached.
     */
    override val events: Relay<Products.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_products_title) }
    private val clubButton = Button(context)
    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    private val swipeToRefresh = SwipeRefreshLayout(context).apply { addView(ScrollView(context).apply { addView(list) }) }
    /**
     * The last state rendered, kept so a product tap can redraw without the model and so render
     * can tell when productToShow changes.
     */
    private var state: Products.State? = null
    /**
     * The product whose quantity and Buy button are shown under its row; null when none is.
     */
    private var openedProductId: Long? = null
    /**
     * Created once and re-added on every rebuild, because removeAllViews detaches it from the list
     * first; this is what keeps the typed quantity.
     */
    private val quantity = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = DI.translate(R.string.android_products_quantity)
    }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(clubButton)
        // A height of 0 with weight 1 gives the list all the space left under the toolbar and the
        // club button.
        addView(swipeToRefresh, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        Observable.merge(
            clubButton.throttledClicks().map { Products.Event.ChooseClub },
            swipeToRefresh.throttledRefreshes().map { Products.Event.Refresh }
        ).subscribeForever(events)
    }

    override fun render(state: Products.State?) {
        // This must run before this.state is overwritten, so the quantity resets to 1 only when
        // the model asks for another product; a plain refresh keeps a typed 3.
        if (state?.productToShow != this.state?.productToShow) open(state?.productToShow)
        this.state = state
        clubButton.text = DI.translate(R.string.android_products_club, null, state?.club?.name.orEmpty())
        swipeToRefresh.isRefreshing = state?.isBusy ?: false
        // Pending payments come first, then the catalogue, all rebuilt on every render.
        list.removeAllViews()
        state?.pendingOrders?.forEach { addPendingOrder(it) }
        state?.catalog?.items?.forEach { addItem(it) }
    }

    /** Opens the product's quantity, one at first, which the renders keep as typed. */
    private fun open(productId: Long?) {
        openedProductId = productId
        quantity.setText("1")
    }

    private fun addPendingOrder(order: PendingOrder) {
        // Falls back to the bare id when the catalogue isn't loaded or has no such product.
        val name = state?.catalog?.findProduct(order.productId)?.name ?: order.productId.toString()
        list.addView(row("${DI.translate(R.string.android_products_pending_payment)}: $name, ${order.status}"))
        list.addView(button(R.string.android_products_retry) { Products.Event.RetryPayment(order.productId, order.paymentId) })
        list.addView(button(R.string.android_products_dismiss) { Products.Event.DismissPayment(order.paymentId) })
    }

    private fun addItem(item: CatalogItem) {
        when (item) {
            is CatalogItem.Category -> {
                list.addView(row(item.name))
                // Recursion flattens nested categories in order, each header before its contents.
                item.items.forEach { addItem(it) }
            }
            is CatalogItem.Product -> {
                // A discounted price wins when there is one, so a product of 50 discounted to 40
                // shows 40.
                val price = item.discountedPrice ?: item.defaultPriceGross
                list.addView(row(listOfNotNull(item.name, item.description, "${price.value} ${price.currencyIso}").joinToString("\n")).apply {
                    // Opening goes through no event: the row resets the quantity to 1 and redraws
                    // the stored state.
                    setOnClickListener { open(item.productId); render(state) }
                })
                if (item.productId == openedProductId) {
                    list.addView(quantity)
                    // Empty text or a number too large for Int gives null from toIntOrNull, and
                    // then 0 is sent.
                    list.addView(button(R.string.android_products_buy) { Products.Event.BuyProduct(item.productId, quantity.text.toString().toIntOrNull() ?: 0) })
                }
            }
        }
    }

    private fun row(text: String) = TextView(context).apply {
        this.text = text
        // setPadding takes raw pixels.
        setPadding(48, 24, 48, 24)
    }

    private fun button(textId: Int, event: () -> Products.Event) = Button(context).apply {
        setText(textId)
        // The event is built when the click happens, so Buy reads the quantity as it is at that
        // moment.
        setOnClickListener { events.accept(event()) }
    }
}

/** The product of this id in the catalogue or its categories. */
private fun CatalogItem.Category.findProduct(productId: Long): CatalogItem.Product? =
    items.asSequence().mapNotNull { item ->
        when (item) {
            is CatalogItem.Category -> item.findProduct(productId)
            is CatalogItem.Product -> item.takeIf { it.productId == productId }
        }
    }.firstOrNull()
