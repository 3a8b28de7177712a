package com.sellalix.cobblebadgesbox.inventory

import com.sellalix.cobblebadgesbox.CobbleBadgesBox
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig

import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_3913
import net.minecraft.class_3919
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

/**
 * Badge box screen handler with totalPages * 8 badge slots. MULTI mode shows only the 8 slots of
 * currentPage.
 */
class BadgeScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    val badgeInventory: class_1263,
    var currentPage: Int = 0
) : class_1703(CobbleBadgesBox.BADGE_SCREEN_HANDLER, syncId) {

    /**
     * Badge values sit at 0 until totalPages * 8, followed by the 8 UI-slot values. With 3 pages,
     * badges use 0..23 and the UI slots use 24..31.
     */
    private val propertyDelegate: class_3913
    val totalPages = CobbleBadgesConfig.instance.totalPages
    /**
     * For each UI slot, the page whose badge is selected. It stays 0 if no page is active.
     */
    var choiceBoxSelectedPage = IntArray(8) { 0 }

    /**
     * Used when opening from a payload: it starts from an empty BadgeInventory at the page the
     * payload sends.
     */
    constructor(syncId: Int, playerInventory: class_1661, payload: BadgePayload) :
        this(syncId, playerInventory, BadgeInventory(), payload.page)

    init {
        // Associa inventario al player
        badgeInventory.method_5435(playerInventory.field_7546)

        // PropertyDelegate sincronizzato: un valore per ogni slot badge più 8 per gli slot UI
        this.propertyDelegate = (badgeInventory as? BadgeInventory)?.propertyDelegate ?: class_3919(totalPages * 8 + 8)

        method_17360(propertyDelegate)

        // Layout slot badge
        val slotSize = 18
        val horizontalGap = 6    // distanza X
        val verticalGap = 6      // distanza Y
        val startXOnPage = 131   // posizione X
        val startYOnPage = 37    // posizione Y

        val isMulti = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI

        for (slotIndex in 0 until totalPages * 8) {
            // Index = page * 8 + indexOnPage, so slot 13 is page 1, row 1, col 1.
            val page = slotIndex / 8
            val indexOnPage = slotIndex % 8
            val col = indexOnPage % 4
            val row = indexOnPage / 4

            // Every slot is still added so the indices line up. Slots off the current page, or in
            // any mode but MULTI, go to -1000. Col 2, row 1 lands at x 179, y 61.
            val xPos = if (isMulti && page == currentPage) startXOnPage + col * (slotSize + horizontalGap) else -1000
            val yPos = if (isMulti && page == currentPage) startYOnPage + row * (slotSize + verticalGap) else -1000

            method_7621(object : class_1735(badgeInventory, slotIndex, xPos, yPos) {
                override fun method_7680(stack: class_1799) = false
                override fun method_7674(playerEntity: class_1657) = false
            })
        }

        if (CobbleBadgesConfig.instance.mode == BadgeBoxMode.SEASONAL) {
            for (uiSlot in 0 until 8) {
                // Picks the first page with this slot active. It falls back to 0 when none is
                // active or totalPages is 0.
                choiceBoxSelectedPage[uiSlot] = (0 until totalPages).firstOrNull { page ->
                    isBadgeActive(page * 8 + uiSlot)
                } ?: 0
            }
        }
    }

    /**
     * On the client the active flags arrive after init, so the SEASONAL rule runs again as they
     * come: a family whose selected page is not active takes the first active page, and a family
     * with none active keeps the page the player chose.
     */
    override fun method_7606(id: Int, value: Int) {
        super.method_7606(id, value)
        if (CobbleBadgesConfig.instance.mode != BadgeBoxMode.SEASONAL || id >= totalPages * 8) return
        val uiSlot = id % 8
        if (!isBadgeActive(choiceBoxSelectedPage[uiSlot] * 8 + uiSlot)) {
            (0 until totalPages).firstOrNull { isBadgeActive(it * 8 + uiSlot) }?.let { choiceBoxSelectedPage[uiSlot] = it }
        }
    }

    // Badge attivo se il valore sincronizzato dello slot vale 1
    fun isBadgeActive(slotIndex: Int): Boolean =
        slotIndex in 0 until totalPages * 8 && propertyDelegate.method_17390(slotIndex) == 1

    // Valore dello slot UI, letto dopo i valori degli slot badge nel property delegate.
    fun getFreeModeSlot(uiSlot: Int): Int {
        // An out-of-range UI slot returns -1 instead of reading a badge value or past the end.
        if (uiSlot !in 0 until 8) return -1
        return propertyDelegate.method_17390(totalPages * 8 + uiSlot)
    }

    override fun method_7601(player: class_1657, invSlot: Int): class_1799 = class_1799.field_8037

    override fun method_7597(player: class_1657): Boolean = badgeInventory.method_5443(player)

    // Payload per aprire la GUI su una pagina
    data class BadgePayload(val page: Int) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<BadgePayload>(class_2960.method_60655(CobbleBadgesBox.MOD_ID, "badge_screen_open"))
            /**
             * Only the page crosses the wire, as a single int.
             */
            val CODEC: class_9139<class_9129, BadgePayload> =
                class_9139.method_56434(class_9135.field_48550, BadgePayload::page, ::BadgePayload)
        }
    }
}
