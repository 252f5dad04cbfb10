package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ShowDialog

// TEMPORARY: stands for util/PGDialogPresenter.kt until its CompanyUnavailableDialog (step 8)
// joins the build; deleted then.
object PGDialogPresenter : (ShowDialog) -> Unit {
    override fun invoke(command: ShowDialog) {}
}
