package com.talsatro.perfectgym.profile.referrals.prizedetails

interface ReferralPrizeDetails {
    class State
    sealed class Event
}
