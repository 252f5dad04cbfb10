package com.talsatro.perfectgym.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.talsatro.perfectgym.data.ShowDialog

// TEMPORARY (s7): stand-ins of uibase's GlideApp/GlideRequests and getCompatColor, and of
// PGDialogPresenter until its dialogs join the build. Deleted when main has "Merge uibase".

object GlideApp {
    fun with(context: Context) = GlideRequests()
}

class GlideRequests {
    fun setPauseAllRequestsOnTrimMemoryModerate(pause: Boolean) {}
    fun onTrimMemory(level: Int) {}
}

fun Context.getCompatColor(colorId: Int) = ContextCompat.getColor(this, colorId)

object PGDialogPresenter : (ShowDialog) -> Unit {
    override fun invoke(command: ShowDialog) {}
}
