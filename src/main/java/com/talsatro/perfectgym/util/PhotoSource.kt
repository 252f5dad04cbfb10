/*
 * Selects how a photo is obtained; it only names the source and does no picking itself.
 */
package com.talsatro.perfectgym.util

/**
 * Where a photo is picked from: a new picture taken with the camera, or an image from the gallery.
 */
enum class PhotoSource {
    CAMERA,
    GALLERY
}
