/*
 * Dialog commands: location rationale, or company-not-active with company info and universal flag.
 */
package com.talsatro.perfectgym.data

sealed class ShowDialog : AppCommand() {
    object LocationRationale : ShowDialog()
    data class CompanyNotActive(val companyInfo: CompanyAvailableInfo, val isUniversal: Boolean) : ShowDialog()
}
