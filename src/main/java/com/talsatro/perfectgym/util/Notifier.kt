/*
 * Shows a message with an optional title and an image given either as a drawable resource id or as
 * a URL; the overload chooses which.
 */
package com.talsatro.perfectgym.util

/**
 * Shows a system notification; the image is either a drawable resource or a URL.
 */
interface Notifier {
    operator fun invoke(message: String)
    operator fun invoke(message: String, title: String)
    operator fun invoke(message: String, title: String, imgRes: Int)
    operator fun invoke(message: String, title: String, imgUrl: String)
}
