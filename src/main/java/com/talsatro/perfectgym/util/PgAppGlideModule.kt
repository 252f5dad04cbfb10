package com.talsatro.perfectgym.util

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Makes Glide's annotation processor write GlideApp and GlideRequests into this package.
 */
@GlideModule
class PgAppGlideModule : AppGlideModule()
