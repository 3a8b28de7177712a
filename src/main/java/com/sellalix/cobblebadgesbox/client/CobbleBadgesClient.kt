/*
 * Registers the client side of the badge box: the screen factory that builds a BadgeScreen from
 * the BADGE_SCREEN_HANDLER type, and a receiver for the server's settings payload, so the client's
 * copy of CobbleBadgesConfig follows the server's.
 */
package com.sellalix.cobblebadgesbox.client

import com.sellalix.cobblebadgesbox.CobbleBadgesBox
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import com.sellalix.cobblebadgesbox.config.SyncBadgesConfigPayload
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_3929

@Environment(EnvType.CLIENT)
class CobbleBadgesClient : ClientModInitializer {
    override fun onInitializeClient() {
        // The factory gets the handler, the player inventory and the title, and passes all three
        // straight to BadgeScreen.
        class_3929.method_17542(CobbleBadgesBox.BADGE_SCREEN_HANDLER) { handler, inventory, title ->
            BadgeScreen(handler, inventory, title)
        }

        // Handle settings sync from server
        ClientPlayNetworking.registerGlobalReceiver(SyncBadgesConfigPayload.ID) { payload, context ->
            context.client().execute {
                // Runs through the client's execute queue and replaces the whole local config with
                // the server's JSON.
                CobbleBadgesConfig.updateFromNetwork(payload.jsonConfig)
            }
        }
    }
}
