package com.talsatro.perfectgym.profile.settings

class SettingsScreenState

sealed class SettingsEvent
