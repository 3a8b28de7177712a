/*
 * Holds badge item stacks in pages of eight slots, with a parallel active flag per slot and eight
 * free-mode entries that point at global slot indices. A slot's family is its index modulo 8, so
 * slots 3, 11 and 19 all hold family 3 on successive pages. The property delegate exposes the
 * active flags and then the free-mode entries as integers; writes through it can mark the
 * inventory dirty. validate is meant to run against the current config: it ejects overflow stacks,
 * resizes, ejects items that don't match their slot, and then enforces the current mode's
 * activation rules. NBT stores the stacks, the flags, the free-mode entries and the slot count, so
 * a saved inventory can be larger than the current config.
 */
package com.sellalix.cobblebadgesbox.inventory

import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import net.minecraft.class_1262
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2371
import net.minecraft.class_2487
import net.minecraft.class_3913
import net.minecraft.class_7225
import net.minecraft.class_7923

class BadgeInventory : class_1263 {
    /**
     * Initial capacity follows the config: totalPages * 8, so 3 pages give 24 empty slots.
     */
    private var stacks: class_2371<class_1799> = class_2371.method_10213(CobbleBadgesConfig.instance.totalPages * 8, class_1799.field_8037)
    /**
     * Index i is true when the badge in slot i is active; resize and ensureSize keep it the same
     * length as stacks.
     */
    private var activeStates = BooleanArray(CobbleBadgesConfig.instance.totalPages * 8)

    /**
     * Each entry is a global slot index, or -1 for an empty free-mode slot.
     */
    var freeModeSlots = IntArray(8) { -1 }

    /**
     * Called by method_5431, so this callback is the only effect of marking the inventory dirty.
     */
    var onDirty: (() -> Unit)? = null

    /**
     * Index layout: the first activeStates.size indices are flags as 1 or 0, and the next eight
     * are free-mode entries, so with 16 slots index 18 reads freeModeSlots[2].
     */
    val propertyDelegate = object : class_3913 {
        override fun method_17390(index: Int): Int {
            if (index < activeStates.size) return if (activeStates[index]) 1 else 0
            val freeIdx = index - activeStates.size
            if (freeIdx in 0..7) return freeModeSlots[freeIdx]
            // Indices past the free-mode block read as 0.
            return 0
        }

        override fun method_17391(index: Int, value: Int) {
            if (index < activeStates.size) {
                // Only 1 counts as active and any other value clears the flag; dirty fires only on
                // a real change.
                val changed = activeStates[index] != (value == 1)
                activeStates[index] = value == 1
                if (changed) method_5431()
            } else {
                val freeIdx = index - activeStates.size
                if (freeIdx in 0..7) {
                    if (freeModeSlots[freeIdx] != value) {
                        freeModeSlots[freeIdx] = value
                        method_5431()
                    }
                }
            }
        }

        // The count follows the current array length, so it changes after resize.
        override fun method_17389(): Int = activeStates.size + 8
    }

    /**
     * Only grows, keeps existing entries and does not mark dirty; readNbt uses it before loading.
     */
    private fun ensureSize(size: Int) {
        if (stacks.size < size) {
            val newStacks = class_2371.method_10213(size, class_1799.field_8037)
            for (i in stacks.indices) newStacks[i] = stacks[i]
            stacks = newStacks

            val newActive = BooleanArray(size)
            for (i in activeStates.indices) newActive[i] = activeStates[i]
            activeStates = newActive
        }
    }

    /**
     * Copies the overlapping prefix of both arrays into new ones of totalPages * 8; when
     * shrinking, slots past the new end are dropped, which is why validate ejects them first.
     */
    fun resize(totalPages: Int) {
        val newSize = totalPages * 8
        if (newSize != stacks.size) {
            val newStacks = class_2371.method_10213(newSize, class_1799.field_8037)
            for (i in 0 until minOf(stacks.size, newSize)) {
                newStacks[i] = stacks[i]
            }
            stacks = newStacks

            val newActive = BooleanArray(newSize)
            for (i in 0 until minOf(activeStates.size, newSize)) {
                newActive[i] = activeStates[i]
            }
            activeStates = newActive
            method_5431()
        }
    }

    /**
     * Out-of-range slots read as inactive instead of throwing.
     */
    fun isActive(slot: Int): Boolean = if (slot in activeStates.indices) activeStates[slot] else false

    fun toggleActive(slot: Int) {
        if (slot in activeStates.indices) {
            val willBeActive = !activeStates[slot]

            // In SEASONAL mode, turning a slot on first clears every active slot of its family on
            // all pages; activating 10 clears 2, 18 and 26, while turning a slot off skips this.
            if (willBeActive && CobbleBadgesConfig.instance.mode == BadgeBoxMode.SEASONAL) {
                val family = slot % 8
                for (i in activeStates.indices) {
                    if (i % 8 == family && activeStates[i]) {
                        activeStates[i] = false
                    }
                }
            }

            activeStates[slot] = willBeActive
            method_5431()
        }
    }

    fun setFreeModeSlot(uiSlot: Int, globalIndex: Int) {
        // Ignore slots outside the 8 free-mode slots
        if (uiSlot !in 0..7) return

        // The previous target loses its active flag before the UI slot is rebound.
        val oldGlobalIndex = freeModeSlots[uiSlot]
        if (oldGlobalIndex != -1 && oldGlobalIndex < activeStates.size) {
            activeStates[oldGlobalIndex] = false
        }

        // Clears any other UI slot already pointing at this index, so one global index appears at
        // most once.
        if (globalIndex != -1) {
            for (i in 0..7) {
                if (freeModeSlots[i] == globalIndex) {
                    freeModeSlots[i] = -1
                }
            }
        }

        freeModeSlots[uiSlot] = globalIndex

        // An index beyond activeStates is stored but not flagged; -1 just empties the UI slot.
        if (globalIndex != -1 && globalIndex < activeStates.size) {
            activeStates[globalIndex] = true
        }
        method_5431()
    }

    fun validate(player: class_1657) {
        val configSize = CobbleBadgesConfig.instance.totalPages * 8

        // 1. OVERFLOW EJECTION
        if (stacks.size > configSize) {
            for (i in configSize until stacks.size) {
                val stack = stacks[i]
                if (!stack.method_7960()) {
                    val toEject = stack.method_7972()
                    if (!player.method_31548().method_7394(toEject)) player.method_7328(toEject, false)
                }
            }
        }

        if (stacks.size != configSize) resize(CobbleBadgesConfig.instance.totalPages)

        // 2. Eject items that don't match the badge expected in their slot
        for (i in stacks.indices) {
            val stack = stacks[i]
            if (!stack.method_7960()) {
                val itemId = class_7923.field_41178.method_10221(stack.method_7909())
                // A null expected ID means no badge is configured for slot i, so any item there is
                // ejected.
                val expectedId = CobbleBadgesConfig.getBadgeId(i)
                if (expectedId == null || itemId.toString() != expectedId) {
                    val toEject = stack.method_7972()
                    // The slot and its flag are cleared before the copy is handed to the player.
                    stacks[i] = class_1799.field_8037
                    activeStates[i] = false

                    if (!player.method_31548().method_7394(toEject)) player.method_7328(toEject, false)
                    method_5431()
                }
            }
        }

        // Runs last so the mode rules see only the flags of stacks that survived ejection.
        sanitizeForCurrentMode()
    }

    // 3. --- LE GARDE-FOU : NETTOYAGE DE PARADIGME STRICT ---
    private fun sanitizeForCurrentMode() {
        var stateChanged = false
        val currentMode = CobbleBadgesConfig.instance.mode

        // SEASONAL : 1 Badge Max par Famille de base (8)
        if (currentMode == BadgeBoxMode.SEASONAL) {
            for (i in 0..7) {
                var foundActive = false
                // On parcourt les pages de droite à gauche pour garder le plus haut Tier
                for (p in (CobbleBadgesConfig.instance.totalPages - 1) downTo 0) {
                    val idx = i + (p * 8)
                    // The bounds check covers a config with more pages than the array holds.
                    if (idx in activeStates.indices && activeStates[idx]) {
                        if (!foundActive) {
                            foundActive = true // On garde celui-là
                        } else {
                            activeStates[idx] = false // On éteint les tiers inférieurs
                            stateChanged = true
                        }
                    }
                }
            }
        }
        // FREE : Max 8 Badges actifs
        else if (currentMode == BadgeBoxMode.FREE) {
            // Si les slots sont vides, on les initialise depuis les badges actifs
            if (freeModeSlots.all { it == -1 }) {
                // When no free-mode slot is set, they are filled in ascending slot order from the
                // active flags, and active badges after the eighth are turned off.
                var uiSlot = 0
                for (i in activeStates.indices) {
                    if (activeStates[i]) {
                        if (uiSlot < 8) {
                            freeModeSlots[uiSlot] = i
                            uiSlot++
                            stateChanged = true
                        } else {
                            activeStates[i] = false // Overflow
                            stateChanged = true
                        }
                    }
                }
            } else {
                // Seuls les badges présents dans les Free Slots restent actifs
                for (i in activeStates.indices) {
                    // Otherwise flags are forced to match free-mode membership exactly, switching
                    // slots both on and off.
                    val isInFreeSlot = freeModeSlots.contains(i)
                    if (activeStates[i] != isInFreeSlot) {
                        activeStates[i] = isInFreeSlot
                        stateChanged = true
                    }
                }
            }
        }
        // MULTI : pas de Free Slots
        else if (currentMode == BadgeBoxMode.MULTI) {
            // On efface les Free Slots s'il y en avait (fantômes de l'autre mode)
            if (freeModeSlots.any { it != -1 }) {
                // MULTI leaves active flags as they are and only clears free-mode entries.
                for (i in freeModeSlots.indices) freeModeSlots[i] = -1
                stateChanged = true
            }
        }

        if (stateChanged) method_5431()
    }

    fun reset() {
        // Wipes everything completely
        stacks.clear()
        for (i in activeStates.indices) activeStates[i] = false
        for (i in freeModeSlots.indices) freeModeSlots[i] = -1
        method_5431()
    }

    fun writeNbt(nbt: class_2487, registryLookup: class_7225.class_7874) {
        class_1262.method_5426(nbt, stacks, registryLookup)

        // One byte per slot, 1 for active and 0 for inactive.
        val stateBytes = ByteArray(activeStates.size)
        for (i in activeStates.indices) stateBytes[i] = if (activeStates[i]) 1 else 0
        nbt.method_10570("BadgeActiveStates", stateBytes)
        nbt.method_10539("BadgeFreeModeSlots", freeModeSlots)

        // Save the size so it can be restored independently of the config
        nbt.method_10569("BadgeSize", stacks.size)
    }

    fun readNbt(nbt: class_2487, registryLookup: class_7225.class_7874) {
        // Expand to the saved size before reading the stacks
        if (nbt.method_10545("BadgeSize")) {
            // Grows but never shrinks, so extra saved slots survive until validate trims them.
            ensureSize(nbt.method_10550("BadgeSize"))
        }

        class_1262.method_5429(nbt, stacks, registryLookup)

        if (nbt.method_10545("BadgeActiveStates")) {
            val stateBytes = nbt.method_10547("BadgeActiveStates")
            // The flag array grows to the saved byte count even if stacks did not grow.
            if (activeStates.size < stateBytes.size) {
                val newActive = BooleanArray(stateBytes.size)
                System.arraycopy(activeStates, 0, newActive, 0, activeStates.size)
                activeStates = newActive
            }
            for (i in stateBytes.indices) {
                if (i < activeStates.size) activeStates[i] = stateBytes[i].toInt() == 1
            }
        }

        if (nbt.method_10545("BadgeFreeModeSlots")) {
            val saved = nbt.method_10561("BadgeFreeModeSlots")
            // Copies at most eight saved entries; any entries not present keep their current
            // values.
            for (i in 0 until minOf(8, saved.size)) freeModeSlots[i] = saved[i]
        }
    }

    override fun method_5439(): Int = stacks.size
    override fun method_5442(): Boolean = stacks.all { it.method_7960() }
    /**
     * Out-of-range slots return the empty stack.
     */
    override fun method_5438(slot: Int): class_1799 = if (slot < stacks.size) stacks[slot] else class_1799.field_8037

    override fun method_5434(slot: Int, amount: Int): class_1799 {
        if (slot >= stacks.size) return class_1799.field_8037
        val result = class_1262.method_5430(stacks, slot, amount)
        if (!result.method_7960()) {
            // The flag clears only when the removal empties the slot, so a partial removal keeps
            // the badge active.
            if (stacks[slot].method_7960()) activeStates[slot] = false
            method_5431()
        }
        return result
    }

    override fun method_5441(slot: Int): class_1799 {
        if (slot >= stacks.size) return class_1799.field_8037
        val result = class_1262.method_5428(stacks, slot)
        if (!result.method_7960()) {
            activeStates[slot] = false
            method_5431()
        }
        return result
    }

    override fun method_5447(slot: Int, stack: class_1799) {
        if (slot >= stacks.size) return

        stacks[slot] = stack
        // The count is capped at method_5444() after the stack is stored, and the cap applies to
        // the same stack object.
        if (stack.method_7947() > method_5444()) stack.method_7939(method_5444())

        // Placing a non-empty stack activates its slot, and an empty stack deactivates it.
        if (stack.method_7960()) {
            activeStates[slot] = false
        } else {
            activeStates[slot] = true
        }

        method_5431()
    }

    override fun method_5431() { onDirty?.invoke() }
    /**
     * Always returns true for any player.
     */
    override fun method_5443(player: class_1657): Boolean = true
    /**
     * Clears the stacks but leaves active flags and free-mode entries unchanged.
     */
    override fun method_5448() { stacks.clear(); method_5431() }
}
