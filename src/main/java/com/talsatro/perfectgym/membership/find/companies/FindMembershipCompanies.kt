/*
 * Screen contract for choosing a company: id and name rows, and the id chosen.
 */
package com.talsatro.perfectgym.membership.find.companies

interface FindMembershipCompanies {

    data class State(val companies: List<Item>)

    data class Item(val id: Long, val name: String)

    sealed class Event {
        data class ChooseCompany(val companyId: Long) : Event()
    }
}
