/*
 * Models of the products area: counts of bought products, payment orders, the catalog tree, and
 * payment links and statuses. The catalog is a tree of Category nodes, each with a mutable list of
 * children that may be categories or products, so a category can be created first and filled
 * afterwards.
 */
package com.talsatro.perfectgym.data

import androidx.room.ColumnInfo
import org.threeten.bp.Instant

/**
 * Remaining classes of one bought product, summed over its valid purchases.
 */
data class BoughtProduct(
    val availableClassesCount: Int,
    val type: String,
    val name: String
)

/**
 * orderDate is an Instant kept in a column of TEXT affinity, and error may be null.
 */
data class PendingOrder(
    val paymentId: String,
    val productId: Long,
    val status: PaymentStatus,
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT) val orderDate: Instant,
    val companyId: Long,
    val error: String?
)

/**
 * A node of the products catalog: a category holding further items, or a product.
 */
sealed class CatalogItem {

    /**
     * items defaults to a fresh ArrayList for each instance, so categories never share a child
     * list. Because items takes part in equals and hashCode, adding a child changes both.
     */
    data class Category(
        val id: Long,
        val parentCategoryId: Long?,
        val name: String,
        val isAvailable: Boolean,
        val items: MutableList<CatalogItem> = ArrayList()
    ) : CatalogItem() {

        /**
         * Rebuilt from items on every read, in their order and without products; it looks one
         * level deep only.
         */
        val subcategories: List<Category>
            get() = items.filterIsInstance<Category>()
    }

    /**
     * id is unique per placement, while productId is the same in every category the product is in.
     */
    data class Product(
        val id: Long,
        val productId: Long,
        val categoryId: Long?,
        val name: String,
        val description: String?,
        val defaultPriceGross: ProductPrice,
        val discountedPrice: ProductPrice?,
        val active: String?
    ) : CatalogItem()
}

/**
 * previousPaymentId is set only for a retry, naming the payment it replaces.
 */
data class ProductPaymentLink(
    val paymentLink: String,
    val paymentId: String,
    val productId: Long,
    val previousPaymentId: String? = null
)

data class ProductPaymentStatus(
    val paymentId: String,
    val paymentStatus: PaymentStatus
)
