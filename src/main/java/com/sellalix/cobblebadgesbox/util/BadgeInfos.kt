package com.sellalix.cobblebadgesbox.util

import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import net.minecraft.class_124
import net.minecraft.class_2561

object BadgeInfos {

    fun getEffectName(slotIndex: Int): class_2561 {
        val config = CobbleBadgesConfig.getBadgeConfig(slotIndex)

        if (config != null) {
            // A config without a color gets "WHITE".
            val colorString = config.color ?: "WHITE"
            // Case-insensitive: "gold" is matched as "GOLD". Any unmatched name falls back to
            // class_124.field_1068 instead of throwing.
            val formatting = try {
                class_124.valueOf(colorString.uppercase())
            } catch (e: Exception) {
                class_124.field_1068
            }

            return class_2561.method_43470(config.displayName).method_27692(formatting)
        }

        return class_2561.method_43471("tooltip.cobblebadgesbox.unknown").method_27692(class_124.field_1080)
    }

    fun getEffectDescription(slotIndex: Int): class_2561 {
        val config = CobbleBadgesConfig.getBadgeConfig(slotIndex)

        // Slots without a config yield empty text.
        if (config != null) {
            return class_2561.method_43470(config.description)
        }

        return class_2561.method_43470("")
    }
}
