package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ShowDialog

// TEMPORARY (s7): stands in for util/PGDialogPresenter.kt until its CompanyUnavailableDialog (s8)
// is in the build. Then delete this file and PGDialogPresenter.kt's line in not-yet-built.txt.
object PGDialogPresenter : (ShowDialog) -> Unit {
    override fun invoke(command: ShowDialog) {}
}
