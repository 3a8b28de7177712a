/*
 * Builds the text shown for a badge slot from CobbleBadgesConfig: a coloured name and a plain
 * description. If the slot has no config, it falls back to a translated placeholder name and an
 * empty description.
 */
package com.sellalix.cobblebadgesbox.util

import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import net.minecraft.class_124
import net.minecraft.class_2561

object BadgeInfos {

    fun getEffectName(slotIndex: Int): class_2561 {
        val config = CobbleBadgesConfig.getBadgeConfig(slotIndex)

        if (config != null) {
            // A config with no colour set is treated as "WHITE" before the lookup below.
            val colorString = config.color ?: "WHITE"
            // Looked up by the colour's name, case-insensitive: "gold" matches as "GOLD". Any
            // unmatched name falls back to class_124.field_1068.
            val formatting = class_124.method_533(colorString) ?: class_124.field_1068

            return class_2561.method_43470(config.displayName).method_27692(formatting)
        }

        // A slot index with no config gets the translation key, styled with field_1080, in place
        // of a configured name.
        return class_2561.method_43471("tooltip.cobblebadgesbox.unknown").method_27692(class_124.field_1080)
    }

    fun getEffectDescription(slotIndex: Int): class_2561 {
        val config = CobbleBadgesConfig.getBadgeConfig(slotIndex)

        if (config != null) {
            return class_2561.method_43470(config.description)
        }

        // An unconfigured slot yields empty text, not null, so callers always receive a usable
        // value.
        return class_2561.method_43470("")
    }
}
