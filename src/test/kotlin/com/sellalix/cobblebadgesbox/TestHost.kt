/*
 * Tests use configure to write a CobbleBadgesConfig as JSON to configFile and load it, and server
 * to start a MinecraftServer; both first call GameStart.start. The other helpers link badge
 * numbers to items and config entries, and reach a player's inventory and badge inventory.
 */
package com.sellalix.cobblebadgesbox

import com.google.gson.Gson
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.BadgeConfigEntry
import com.sellalix.cobblebadgesbox.config.BadgeEffectType
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import com.sellalix.cobblebadgesbox.inventory.BadgeInventory
import com.sellalix.cobblebadgesbox.util.BadgeAccessor
import java.nio.file.Files
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import net.fabricmc.loader.impl.GameStart
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_7923
import net.minecraft.server.MinecraftServer

/** Test helpers: the mod loaded once by the loader stand-in, configs written as the file the mod reads. */
object TestHost {
    val configFile: Path = FabricLoader.getInstance().configDir.resolve("cobblebadgesbox.json")

    /**
     * Fails with a NullPointerException from !! when method_10223 gives null for badge_$n.
     */
    fun badge(n: Int): class_1792 = class_7923.field_41178.method_10223(CobbleBadgesBox.id("badge_$n"))!!

    /**
     * For n = 3 the item id is cobblebadgesbox:badge_3, the name Badge 3 and the description Desc
     * 3.
     */
    fun entry(n: Int, type: BadgeEffectType = BadgeEffectType.NONE, effectId: String = "", value: Double = 0.0, color: String = "BLUE") =
        BadgeConfigEntry("cobblebadgesbox:badge_$n", "Badge $n", "Desc $n", type, effectId, value, color)

    /** Writes the config file and loads it, as the mod does at start. */
    fun configure(mode: BadgeBoxMode = BadgeBoxMode.MULTI, pages: Int = 1, vararg badges: Pair<Int, BadgeConfigEntry>,
                  ridingLocked: Boolean = false, keepOnDeath: Boolean = true, enableCbb: Boolean = true) {
        GameStart.start()
        // Slot numbers become string keys, so 2 to entry(5) is stored under "2"; a repeated slot
        // keeps its last entry.
        val config = CobbleBadgesConfig(mode, pages, keepOnDeath, true, ridingLocked, enableCbb,
            badges.associate { (slot, e) -> slot.toString() to e })
        Files.writeString(configFile, Gson().toJson(config))
        CobbleBadgesConfig.load()
    }

    fun server(world: Path): MinecraftServer {
        GameStart.start()
        return MinecraftServer.start(world)
    }

    /**
     * Throws ClassCastException when the player does not implement BadgeAccessor.
     */
    fun box(player: class_1657): BadgeInventory = (player as BadgeAccessor).getBadgeInventory()

    fun give(player: class_1657, n: Int): class_1799 = class_1799(badge(n)).also { player.method_31548().method_7394(it) }
}
