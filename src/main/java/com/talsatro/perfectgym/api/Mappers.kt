/*
 * Copies the fields of HTTP response types into the app's own data types, one field at a time.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.StreamingLink
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateStreamingLinkGoApiDto

fun GenerateStreamingLinkGoApiDto.asStreamingLink(): StreamingLink = StreamingLink(streamingLink)

/**
 * DbProduct is built from positional arguments, so this argument order has to follow its
 * constructor's parameter order.
 */
fun ApiProduct.asProduct(): DbProduct =
    DbProduct(id, timestamp, isDeleted, name, description, type, active, defaultPriceGross, companyId, isAvailable)
