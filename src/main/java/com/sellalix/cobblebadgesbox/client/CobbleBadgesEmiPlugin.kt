/*
 * Tells EMI to keep its widgets out of the badge screen.
 */
package com.sellalix.cobblebadgesbox.client

import dev.emi.emi.api.EmiEntrypoint
import dev.emi.emi.api.EmiPlugin
import dev.emi.emi.api.EmiRegistry
import dev.emi.emi.api.widget.Bounds

@EmiEntrypoint
class CobbleBadgesEmiPlugin : EmiPlugin {
    override fun register(registry: EmiRegistry) {
        // The rectangle starts at 0,0 and takes its size from the screen's field_22789 and
        // field_22790, so EMI leaves that whole area free.
        registry.addExclusionArea(BadgeScreen::class.java) { screen, consumer ->
            consumer.accept(Bounds(0, 0, screen.field_22789, screen.field_22790))
        }
    }
}
