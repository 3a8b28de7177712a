/*
 * Holds the mod's settings: the box mode, page count, death and riding rules, the command switch,
 * and badge entries keyed by slot number as a string. The companion keeps one shared instance.
 * load reads cobblebadgesbox.json from the Fabric config directory and writes it back,
 * updateFromNetwork replaces it with JSON from the server, and toJson serializes it for sending.
 * The slot lookups turn an integer slot into the map's string key.
 */
package com.sellalix.cobblebadgesbox.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

data class CobbleBadgesConfig(
    var mode: BadgeBoxMode = BadgeBoxMode.MULTI,
    var totalPages: Int = 1,
    val keepBadgesOnDeath: Boolean = true,
    val dropBadgesOnDeath: Boolean = true,
    val ridingLockedUntilBadgeUnlocked: Boolean = false,
    val enableCbbCommand: Boolean = true,
    var badges: Map<String, BadgeConfigEntry> = mapOf(
        "0" to BadgeConfigEntry("cobblebadgesbox:badge_1", "Speed", "+25% Player Speed", BadgeEffectType.POTION, "minecraft:speed", 0.0, "BLUE"),
        "1" to BadgeConfigEntry("cobblebadgesbox:badge_2", "Badge Vol", "Débloque la monture", BadgeEffectType.RIDE, "", 0.0, "AQUA"),
        "2" to BadgeConfigEntry("cobblebadgesbox:badge_3", "Pass VIP", "Débloque la zone VIP", BadgeEffectType.TAG, "zone_vip", 0.0, "GOLD")
    )
) {
    companion object {
        /**
         * The registered adapter lets the mode field accept alias names, and pretty printing keeps
         * the file readable.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(BadgeBoxMode::class.java, BadgeBoxModeDeserializer())
            .setPrettyPrinting()
            .create()

        private val configFile = FabricLoader.getInstance().configDir.resolve("cobblebadgesbox.json").toFile()

        var instance: CobbleBadgesConfig = CobbleBadgesConfig()
            private set

        fun load() {
            if (configFile.exists()) {
                try {
                    FileReader(configFile).use { reader ->
                        instance = gson.fromJson(reader, CobbleBadgesConfig::class.java) ?: CobbleBadgesConfig()
                    }
                    // Every constructor parameter has a default, so Kotlin emits a no-argument
                    // constructor and Gson starts from the defaults. Writing the file back adds
                    // any missing keys and rewrites aliases, so "CHOICEBOX" is saved as
                    // "SEASONAL".
                    save() // Write the loaded config back to the file
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse error skips the save above, so the broken file stays on disk while
                    // the defaults are used.
                    instance = CobbleBadgesConfig()
                }
            } else {
                // The first run creates the file from the defaults.
                save()
            }
        }

        fun reload() {
            load()
        }

        fun save() {
            try {
                FileWriter(configFile).use { writer ->
                    gson.toJson(instance, writer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Network syncing
        fun updateFromNetwork(jsonConfig: String) {
            try {
                // If parsing fails, the previous instance is kept.
                instance = gson.fromJson(jsonConfig, CobbleBadgesConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun toJson(): String {
            return gson.toJson(instance)
        }

        fun getBadgeId(slot: Int): String? {
            // Slot 0 looks up key "0" and gives "cobblebadgesbox:badge_1" by default. A slot with
            // no entry gives null.
            return instance.badges[slot.toString()]?.itemId
        }

        fun getBadgeConfig(slot: Int): BadgeConfigEntry? {
            return instance.badges[slot.toString()]
        }
    }
}
