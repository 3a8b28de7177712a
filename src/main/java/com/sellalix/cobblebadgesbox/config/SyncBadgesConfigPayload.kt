/*
 * Wraps the badges config JSON text in a payload whose codec writes and reads only that one
 * string. The receiving side rebuilds it through the constructor, and both sides match it by the
 * shared sync_config ID.
 */
package com.sellalix.cobblebadgesbox.config

import com.sellalix.cobblebadgesbox.CobbleBadgesBox
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

// Packet carrying the badges config as a JSON string
data class SyncBadgesConfigPayload(val jsonConfig: String) : class_8710 {
    override fun method_56479(): class_8710.class_9154<SyncBadgesConfigPayload> = ID
    companion object {
        val ID = class_8710.class_9154<SyncBadgesConfigPayload>(CobbleBadgesBox.id("sync_config"))
        val CODEC: class_9139<class_9129, SyncBadgesConfigPayload> = class_9139.method_56434(
            class_9135.field_48554, SyncBadgesConfigPayload::jsonConfig,
            ::SyncBadgesConfigPayload
        )
    }
}
