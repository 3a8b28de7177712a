/*
 * Reads the config's mode value and accepts the older box names alongside the enum names.
 */
package com.sellalix.cobblebadgesbox.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BadgeBoxModeDeserializer : JsonDeserializer<BadgeBoxMode> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BadgeBoxMode {
        // Matching ignores case, so "choicebox" becomes SEASONAL, and any unknown text such as
        // "weekly" falls back to MULTI.
        return when (json.asString.uppercase()) {
            "MULTIBOX", "MULTI" -> BadgeBoxMode.MULTI
            "CHOICEBOX", "SEASONAL" -> BadgeBoxMode.SEASONAL
            "FREEBOX", "FREE" -> BadgeBoxMode.FREE
            else -> BadgeBoxMode.MULTI
        }
    }
}
