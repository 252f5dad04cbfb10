package com.talsatro.perfectgym.util

/**
 * Where a photo is picked from. No source is named in the code yet.
 */
enum class PhotoSource
