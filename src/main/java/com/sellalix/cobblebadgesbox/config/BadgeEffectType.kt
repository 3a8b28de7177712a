/*
 * Effect kinds a BadgeConfigEntry can name in its effectType.
 */
package com.sellalix.cobblebadgesbox.config

enum class BadgeEffectType {
    NONE,
    POTION,
    XP_BOOST,
    CATCH_RATE,
    IV_BOOST,
    EV_BOOST,
    TAG,
    RIDE
}
