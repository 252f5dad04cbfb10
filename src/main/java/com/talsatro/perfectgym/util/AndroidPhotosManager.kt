package com.talsatro.perfectgym.util

import android.content.Context

import com.jakewharton.rxrelay2.PublishRelay

/**
 * Picks photos for the app and publishes them. PhotoSource names no source yet, so there is
 * nothing to pick from and nothing is published.
 */
class AndroidPhotosManager(private val context: Context) : (PhotoSource) -> Unit, PhotosPublisher {
    override val pickedPhotoS: PublishRelay<Photo> = PublishRelay.create()

    override fun invoke(source: PhotoSource) = Unit
}
