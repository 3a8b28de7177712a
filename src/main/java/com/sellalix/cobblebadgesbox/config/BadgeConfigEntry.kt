/*
 * One badge slot: item id, display texts, effect kind and parameters, and colour name.
 */
package com.sellalix.cobblebadgesbox.config

data class BadgeConfigEntry(
    val itemId: String,
    val displayName: String,
    val description: String,
    val effectType: BadgeEffectType,
    val effectId: String = "",
    val value: Double = 0.0,
    val color: String? = "WHITE"
)
