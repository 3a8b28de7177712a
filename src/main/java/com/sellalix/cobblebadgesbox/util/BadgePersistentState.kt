/*
 * Keeps each player's saved badge inventory as an NBT compound keyed by UUID, held in data stored
 * on a server world under "cobblebadgesbox_data". savePlayerBadges and resetPlayerBadges change
 * the in-memory map and call method_80. method_75 writes the whole map as one "AllBadges" list,
 * and createFromNbt reads that list back when the state is loaded.
 */
package com.sellalix.cobblebadgesbox.util

import com.sellalix.cobblebadgesbox.inventory.BadgeInventory
import java.util.HashMap
import java.util.UUID
import net.minecraft.class_18
import net.minecraft.class_1937
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_7225
import net.minecraft.server.MinecraftServer

class BadgePersistentState : class_18() {
    /**
     * Each value is the compound produced by BadgeInventory.writeNbt.
     */
    private val playersData: HashMap<UUID, class_2487> = HashMap()

    override fun method_75(nbt: class_2487, registryLookup: class_7225.class_7874): class_2487 {
        val allBadgesList = class_2499()

        // Every entry stores "UUID" and "BadgeData", the same keys createFromNbt reads.
        for ((uuid, badgeData) in playersData) {
            val entry = class_2487()
            entry.method_25927("UUID", uuid)
            entry.method_10566("BadgeData", badgeData)
            allBadgesList.add(entry)
        }

        nbt.method_10566("AllBadges", allBadgesList)
        return nbt
    }

    /**
     * An unknown UUID gets a new empty compound that is not stored, so edits to it are lost.
     */
    fun getPlayerData(uuid: UUID): class_2487 = playersData.getOrDefault(uuid, class_2487())

    fun savePlayerBadges(playerUuid: UUID, inventory: BadgeInventory, registryLookup: class_7225.class_7874) {
        val nbt = class_2487()
        inventory.writeNbt(nbt, registryLookup)
        // Replaces any earlier data for this player.
        playersData[playerUuid] = nbt
        method_80()
    }

    fun resetPlayerBadges(uuid: UUID) {
        // Removing a UUID with no data changes nothing, but method_80 still runs.
        playersData.remove(uuid)
        method_80()
    }

    companion object {
        /**
         * Pairs the constructor for a new state with createFromNbt for loading; the third argument
         * is null.
         */
        private val TYPE = class_18.class_8645<BadgePersistentState>(
            ::BadgePersistentState,
            { nbt, wrapperLookup -> createFromNbt(nbt, wrapperLookup) },
            null,
        )

        fun getServerState(server: MinecraftServer): BadgePersistentState {
            val serverWorld = server.method_3847(class_1937.field_25179)
            // The !! throws if that world lookup returns null.
            return serverWorld!!.method_17983().method_17924(TYPE, "cobblebadgesbox_data")
        }

        private fun createFromNbt(tag: class_2487, registryLookup: class_7225.class_7874): BadgePersistentState {
            val state = BadgePersistentState()
            // 10 is the NBT compound tag type
            val allBadgesList = tag.method_10554("AllBadges", 10)

            for (i in 0 until allBadgesList.size) {
                val entry = allBadgesList.method_10602(i)
                // Entries without a UUID are skipped. If a UUID appears twice, the later entry
                // overwrites the earlier one.
                if (entry.method_25928("UUID")) {
                    val uuid = entry.method_25926("UUID")
                    val badgeData = entry.method_10562("BadgeData")
                    state.playersData[uuid] = badgeData
                }
            }

            return state
        }
    }
}
