/*
 * Names the callback type that takes a ShowAlert and returns nothing.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ShowAlert

typealias AlertPresenter = (ShowAlert) -> Unit
