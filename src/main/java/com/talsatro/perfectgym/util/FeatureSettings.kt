package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature

/**
 * A feature is on when a setting for it is available; a feature with no setting is off.
 */
fun List<DbFeatureSetting>.enabled(feature: DynamicFeature): Boolean =
    any { it.featureName == feature && it.isAvailable }
