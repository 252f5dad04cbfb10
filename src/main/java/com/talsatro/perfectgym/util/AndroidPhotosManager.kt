/*
 * Acts as the app's photo picker. invoke prepares a cache file and starts the camera or the
 * gallery. onActivityResult, called later with the activity's result, fills that file and
 * publishes it. The two calls share the file field, so only the latest pick's file is kept.
 */
package com.talsatro.perfectgym.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

/**
 * Picks photos for the app and publishes them. The picker starts from the current activity, and
 * PgAppCompatActivity hands its result on: the camera writes its picture into a new file of the
 * cache (shared through the photos FileProvider), and the gallery's image is copied into one. A
 * cancelled pick publishes nothing; a pick that gave no image publishes a Photo without a file.
 */
class AndroidPhotosManager(private val context: Context) : (PhotoSource) -> Unit, PhotosPublisher {
    override val pickedPhotoS: PublishRelay<Photo> = PublishRelay.create()
    /**
     * The file of the latest pick; a second pick that starts before the first returns replaces it.
     */
    private var file: File? = null

    override fun invoke(source: PhotoSource) {
        // A fresh file is made on every pick, even a gallery pick, which copies its image into it
        // later.
        val photoFile = File.createTempFile("photo", ".jpg", context.cacheDir).also { file = it }
        val intent = when (source) {
            PhotoSource.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "${context.packageName}.photos", photoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            PhotoSource.GALLERY -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // Started on the main thread so that invoke may be called from any thread; with no current
        // activity, nothing opens.
        AndroidSchedulers.mainThread().scheduleDirect {
            // The request code is 100 plus the source's ordinal, decoded back in onActivityResult.
            currentActivity?.startActivityForResult(intent, PICK_PHOTO_REQUEST + source.ordinal)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes outside PhotoSource's range give a null source and are ignored, so other requests
        // pass through.
        val source = PhotoSource.values().getOrNull(requestCode - PICK_PHOTO_REQUEST) ?: return
        val photoFile = file ?: return
        if (resultCode != Activity.RESULT_OK) return
        // Copy failures are swallowed; the file then stays empty and yields a Photo without a
        // file.
        if (source == PhotoSource.GALLERY) runCatching {
            data?.data?.let(context.contentResolver::openInputStream)?.use { input -> photoFile.outputStream().use { input.copyTo(it) } }
        }
        // An empty file, e.g. a gallery result with no data, publishes Photo(null).
        pickedPhotoS.accept(Photo(photoFile.takeIf { it.length() > 0 }))
    }

    private companion object {
        const val PICK_PHOTO_REQUEST = 100
    }
}
