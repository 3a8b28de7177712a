/*
 * Shows the badge box on the client in one of three layouts, picked from
 * CobbleBadgesConfig.instance.mode each frame: MULTI pages of eight badges with toggle buttons and
 * a page list, FREE with eight choices filled from a grid overlay, and the remaining mode with
 * eight families whose page is picked from a dropdown. All badge state is read from field_2797
 * (currentPage, totalPages, isBadgeActive, getFreeModeSlot, choiceBoxSelectedPage). Changes go out
 * as payloads through ClientPlayNetworking; the one local write is choiceBoxSelectedPage in the
 * dropdown click. Popup flags and scroll offsets are shared by the draw, click and scroll methods.
 * Each of those recomputes the same geometry, so any change to a size or offset must be made in
 * all three. Open overlays get clicks and scrolls before anything else.
 */
package com.sellalix.cobblebadgesbox.client

import com.sellalix.cobblebadgesbox.CobbleBadgesBox
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import com.sellalix.cobblebadgesbox.inventory.BadgeScreenHandler
import com.sellalix.cobblebadgesbox.util.BadgeInfos
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_465

@Environment(EnvType.CLIENT)
class BadgeScreen(handler: BadgeScreenHandler, inventory: class_1661, title: class_2561) :
    class_465<BadgeScreenHandler>(handler, inventory, title) {

    /**
     * Holds the MULTI toggle buttons in row-major order, so list position i is local slot i.
     * updateButtons relies on this and maps position i to currentPage * 8 + i. The list stays
     * empty in the other modes.
     */
    private val badgeButtons = mutableListOf<class_4185>()
    /**
     * Built only in MULTI mode with more than one page; pressing it flips isEffectsPanelOpen.
     */
    private var toggleEffectsButton: class_4185? = null
    /**
     * While true, the all-boosts overlay takes every click and scroll, and the normal slot
     * tooltips are not drawn.
     */
    private var isEffectsPanelOpen = false
    /**
     * Measured in scaled text units (pixels divided by 0.8). It is clamped again at draw time, so
     * a stale value cannot push the list past its end.
     */
    private var effectsScrollOffset = 0.0

    /**
     * Shows the one-based current page and toggles the page list. It stays null unless MULTI has
     * more than one page, so every use goes through a null check.
     */
    private var pageSelectorButton: class_4185? = null
    /**
     * The page list is drawn and hit-tested only while this is true, the mode is MULTI and
     * totalPages is above 1.
     */
    private var isPageListOpen = false
    /**
     * Pixel offset into the page list, reset to zero each time the selector toggles.
     */
    private var pageListScrollOffset = 0.0

    /**
     * Holds -1 while no dropdown is open, otherwise the family 0..7 whose dropdown is shown. The
     * draw and tooltip code return early for any value outside 0..7.
     */
    private var openDropdownFamily = -1
    /**
     * Pixel offset into the open dropdown, reset to zero when a family slot is clicked.
     */
    private var dropdownScrollOffset = 0.0

    /**
     * While true, the free-mode grid overlay takes every click and scroll and replaces the normal
     * tooltips.
     */
    private var isFreeModeSelectionOpen = false
    /**
     * Records which of the eight free choices opened the overlay; it is the first value in every
     * SetFreeModeSlotPayload sent from the overlay.
     */
    private var freeModeSelectionUiSlot = -1
    /**
     * Pixel offset into the free-mode grid, reset when the overlay opens and clamped to the row
     * count each frame.
     */
    private var freeModeSelectionScrollOffset = 0.0

    /**
     * Shared by the MULTI effects list and the choice list, both drawn by drawScrollableTextList.
     * It is in scaled units and clamped every frame, so a list that shrinks never leaves it out of
     * range.
     */
    private var scrollOffset = 0.0
    /**
     * The list box is 170 by 100 screen pixels. The scroll math divides visibleHeight by the 0.6
     * text scale, giving about 166.7 scaled units.
     */
    private val listWidth = 170
    private val visibleHeight = 100

    /**
     * Scale for the small headings drawn above the list box.
     */
    private val activeEffectsTitleScale = 0.7f
    private val buttonSymbolScale = 0.5f // Tik ve çarpı işareti için ayrı bir ölçek

    /**
     * Fixes the panel at 256 by 256 before layout runs, so the offsets from field_2776 and
     * field_2800 and the centring in method_2389 all use this size.
     */
    init {
        field_2792 = 256
        field_2779 = 256
        field_25270 = 1000
    }

    /**
     * Builds the MULTI widgets. badgeButtons is cleared first so repeated calls don't leave stale
     * buttons in the list that updateButtons walks by position.
     */
    override fun method_25426() {
        super.method_25426()
        badgeButtons.clear()

        // The mode is read here only to decide whether to build widgets; the other modes draw
        // their slots in method_2389 and handle clicks by hand in method_25402.
        val isMultibox = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI

        val slotSize = 18
        val gap = 6

        // Slots sit 24 pixels apart (18 plus a 6 gap). Each toggle button is placed 10 pixels
        // above its row, so row 0 buttons start at top +29 and row 1 buttons at +53, just above
        // the 18-pixel slots at +36 and +60.
        val startX = this.field_2776 + 130
        val startY = this.field_2800 + 39

        for (row in 0 until 2) {
            for (col in 0 until 4) {
                // localIndex runs 0..3 on the top row and 4..7 on the bottom row. For example, row
                // 1, col 2 gives 6, and on page 2 that is global index 22.
                val localIndex = col + row * 4
                // Pagination matematiği: currentPage * 8
                val globalIndex = (field_2797.currentPage * 8) + localIndex

                val slotX = startX + col * (slotSize + gap)
                val slotY = startY + row * (slotSize + gap)
                if (isMultibox) {
                    // The 18 by 7 button captures globalIndex when it is built and sends
                    // ToggleBadgePayload with it. Nothing changes locally; the check or cross
                    // label follows the state reported by field_2797 on later frames.
                    val toggleButton = ScaledButtonWidget(slotX, slotY - 10, 18, 7, class_2561.method_43470(""), { ClientPlayNetworking.send(CobbleBadgesBox.ToggleBadgePayload(globalIndex)) }, buttonSymbolScale)
                    badgeButtons.add(toggleButton)
                    method_37063(toggleButton)
                }
            }
        }

        // Sayfa sayısı sadece birden fazlaysa navigasyonu ve listeyi aktif et
        if (isMultibox && field_2797.totalPages > 1) {
            val buttonWidth = 18
            val buttonHeight = 18
            // Half of 256 minus 10 puts the 18-pixel selector at x +118, close to the centre;
            // buttonY +178 is below the slot area.
            val buttonX = this.field_2776 + this.field_2792 / 2 - 10
            val buttonY = this.field_2800 + 178

            // Labels show currentPage + 1, so page 0 reads 1. Opening or closing the list always
            // starts it scrolled to the top.
            pageSelectorButton = class_4185.method_46430(class_2561.method_43470("${field_2797.currentPage + 1}")) {
                isPageListOpen = !isPageListOpen
                pageListScrollOffset = 0.0
            }.method_46434(buttonX, buttonY, buttonWidth, buttonHeight).method_46431()
            method_37063(pageSelectorButton!!)

            val effectsButtonWidth = 120
            val effectsButtonHeight = 20
            // A width of 120 centred on 256 gives x +68, and y +205 puts it under the page
            // selector. It is only created when there is more than one page.
            toggleEffectsButton = class_4185.method_46430(class_2561.method_43470("📊 All Boosts")) {
                isEffectsPanelOpen = !isEffectsPanelOpen
            }.method_46434(this.field_2776 + this.field_2792 / 2 - effectsButtonWidth / 2, this.field_2800 + 205, effectsButtonWidth, effectsButtonHeight).method_46431()
            method_37063(toggleEffectsButton!!)
        }
    }

    /**
     * Draws the background and the base screen first, then the mode-specific progress and list,
     * then the page list. After that it draws either tooltips or one overlay, never both, because
     * tooltips are skipped while any overlay is open.
     */
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        this.method_25420(context, mouseX, mouseY, delta)
        super.method_25394(context, mouseX, mouseY, delta)

        val isMultibox = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI
        val isFree = CobbleBadgesConfig.instance.mode == BadgeBoxMode.FREE

        if (isMultibox) {
            // Runs every frame, so button labels and enabled state follow field_2797 without
            // rebuilding the widgets.
            updateButtons()
            drawProgressInfo(context)
            drawActiveEffectsList(context, mouseX, mouseY)
        } else {
            drawChoiceBoxProgressInfo(context)
            drawChoiceBoxList(context, mouseX, mouseY)
        }

        // Sayfa listesi sadece Multibox modunda açık olabilir (zaten buton sadece multibox'ta görünüyor)
        if (isMultibox && isPageListOpen && field_2797.totalPages > 1) {
            drawPageSelectionList(context, mouseX, mouseY)
        }

        // Only one of the two overlays is expected to be open, and the effects overlay is checked
        // first if both flags are set.
        if (!isEffectsPanelOpen && !isFreeModeSelectionOpen) {
            val hoveredSlot = this.field_2787

            if (isMultibox) {
                // Ürün üzerinde değilse veya ekstra/kapsam dışı bir slotsa ve diğer popuplar kapalıysa item_desc'i çiz
                val isExtraSlot = hoveredSlot != null && hoveredSlot.field_7874 >= field_2797.totalPages * 8
                // The base method_2380 call is skipped while the pointer is over the open page
                // list, so its text doesn't draw on top of the list.
                if ((hoveredSlot == null || isExtraSlot) && !(isPageListOpen && isMouseOverPageList(mouseX, mouseY))) {
                    this.method_2380(context, mouseX, mouseY)
                }

                // Badge tooltips are hidden while the page list is open because the list covers
                // the slot area.
                if (!isPageListOpen) {
                    drawBadgeSlotTooltips(context, mouseX, mouseY)
                }
            } else {
                // Outside MULTI every hovered slot suppresses method_2380, since there is no
                // extra-slot check here.
                if (hoveredSlot == null) {
                    this.method_2380(context, mouseX, mouseY)
                }

                if (isFree) {
                    drawFreeModeTooltips(context, mouseX, mouseY)
                } else {
                    // In the dropdown mode an open dropdown replaces the slot tooltips: it is
                    // drawn first, then its own row tooltip if the pointer is on a row.
                    if (openDropdownFamily != -1) {
                        drawSeasonalDropdown(context, mouseX, mouseY)
                        val tooltip = getDropdownTooltip(mouseX, mouseY)
                        if (tooltip != null) context.method_51434(this.field_22793, tooltip, mouseX, mouseY)
                    } else {
                        drawChoiceBoxTooltips(context, mouseX, mouseY)
                    }
                }
            }
        } else if (isEffectsPanelOpen) {
            // The overlay is shifted by 400 on the third axis inside a matched
            // method_22903/method_22909 pair, so it sits over items drawn earlier and the shift
            // does not leak into later drawing.
            context.method_51448().method_22903()
            context.method_51448().method_22904(0.0, 0.0, 400.0)
            drawEffectsOverlay(context, mouseX, mouseY)
            context.method_51448().method_22909()
        } else if (isFreeModeSelectionOpen) {
            context.method_51448().method_22903()
            context.method_51448().method_22904(0.0, 0.0, 400.0)
            drawFreeModeSelectionOverlay(context, mouseX, mouseY)
            context.method_51448().method_22909()
        }
    }

    /**
     * Lists only badges on the current page that are both filled (method_7681) and active; each
     * line reads bullet, effect name, colon, description.
     */
    private fun drawActiveEffectsList(context: class_332, mouseX: Int, mouseY: Int) {
        val boxX = this.field_2776 + 38; val boxY = this.field_2800 + 97
        val matrices = context.method_51448(); matrices.method_22903()
        // The heading is translated to 12 pixels above the box and then scaled by 0.7, so its (2,
        // 2) position lands 1.4 pixels in.
        matrices.method_22904(boxX.toDouble(), (boxY - 12).toDouble(), 0.0); matrices.method_22905(activeEffectsTitleScale, activeEffectsTitleScale, 1.0f)
        context.method_51439(this.field_22793, class_2561.method_43471("gui.cobblebadgesbox.badges_boosts").method_27692(class_124.field_1073), 2, 2, 0x3C9FB7, false)
        matrices.method_22909()

        val textScale = 0.6f; val lineHeight = 12; val activeEffects = mutableListOf<class_2561>()

        // Sadece mevcut sayfadaki aktif efektleri göster
        val startIndex = field_2797.currentPage * 8
        val endIndex = startIndex + 8
        for (i in startIndex until endIndex) {
            if (field_2797.method_7611(i).method_7681() && field_2797.isBadgeActive(i)) {
                val name = BadgeInfos.getEffectName(i); val desc = BadgeInfos.getEffectDescription(i)
                activeEffects.add(class_2561.method_43470("• ").method_27692(class_124.field_1060).method_10852(name).method_10852(class_2561.method_43470(" : ").method_27692(class_124.field_1068)).method_10852(desc.method_27661().method_27692(class_124.field_1080)))
            }
        }
        // Scrolling, clipping and the empty message are left to drawScrollableTextList, which is
        // shared with drawChoiceBoxList.
        drawScrollableTextList(context, activeEffects, boxX, boxY, textScale, lineHeight)
    }

    /**
     * Builds one line per family, 0..7. Inactive badges stay in the list with grey bullet and
     * text; only empty or unset slots are left out.
     */
    private fun drawChoiceBoxList(context: class_332, mouseX: Int, mouseY: Int) {
        val boxX = this.field_2776 + 38; val boxY = this.field_2800 + 97
        val matrices = context.method_51448(); matrices.method_22903()
        matrices.method_22904(boxX.toDouble(), (boxY - 12).toDouble(), 0.0); matrices.method_22905(activeEffectsTitleScale, activeEffectsTitleScale, 1.0f)
        context.method_51439(this.field_22793, class_2561.method_43471("gui.cobblebadgesbox.badge_choices").method_27692(class_124.field_1073), 2, 2, 0x3C9FB7, false)
        matrices.method_22909()

        val textScale = 0.6f; val lineHeight = 12; val activeEffects = mutableListOf<class_2561>()

        val isFree = CobbleBadgesConfig.instance.mode == BadgeBoxMode.FREE

        for (family in 0 until 8) {
            // FREE reads the badge from getFreeModeSlot, where -1 means unset and is skipped. The
            // other mode uses family + selected page * 8, so family 5 with page 3 selected gives
            // 29.
            val globalIndex = if (isFree) field_2797.getFreeModeSlot(family) else (family + (field_2797.choiceBoxSelectedPage[family] * 8))

            if (globalIndex != -1) {
                val slot = field_2797.method_7611(globalIndex)
                if (slot.method_7681()) {
                    val name = BadgeInfos.getEffectName(globalIndex); val desc = BadgeInfos.getEffectDescription(globalIndex)
                    val isActive = field_2797.isBadgeActive(globalIndex)

                    val bulletColor = if (isActive) class_124.field_1060 else class_124.field_1063
                    val textColor = if (isActive) class_124.field_1080 else class_124.field_1063

                    activeEffects.add(class_2561.method_43470("• ").method_27692(bulletColor).method_10852(name).method_10852(class_2561.method_43470(" : ").method_27692(class_124.field_1068)).method_10852(desc.method_27661().method_27692(textColor)))
                }
            }
        }
        drawScrollableTextList(context, activeEffects, boxX, boxY, textScale, lineHeight)
    }

    /**
     * Draws a list in a 170 by 100 box at textScale. All offsets are in scaled units, which is why
     * pixel positions are divided by textScale before drawing.
     */
    private fun drawScrollableTextList(context: class_332, activeEffects: List<class_2561>, boxX: Int, boxY: Int, textScale: Float, lineHeight: Int) {
        if (activeEffects.isEmpty()) {
            // Dividing by the scale undoes the scaling: with boxX 100 and scale 0.6, (102 / 0.6)
            // truncates to 170, which lands back at 102.
            context.method_51448().method_22903(); context.method_51448().method_22905(textScale, textScale, 1.0f); val scaledX = ((boxX + 2) / textScale).toInt(); val scaledY = ((boxY + 2) / textScale).toInt()
            context.method_51439(this.field_22793, class_2561.method_43471("gui.cobblebadgesbox.empty_list").method_27695(class_124.field_1056, class_124.field_1080), scaledX, scaledY, 0x808080, false)
            context.method_51448().method_22909(); return
        }

        val totalContentHeight = activeEffects.size * lineHeight
        // Content taller than visibleHeight / textScale can scroll. Twenty lines at 12 give 240,
        // minus about 166.7, for a maxScroll near 73.3; ten lines give 120 and no scroll.
        val maxScroll = (totalContentHeight - (visibleHeight / textScale)).toDouble().coerceAtLeast(0.0)
        val canScroll = maxScroll > 0.0
        // Resetting to zero when nothing can scroll also clears any offset left from a longer
        // list.
        scrollOffset = if (!canScroll) 0.0 else scrollOffset.coerceIn(0.0, maxScroll)

        if (canScroll) {
            val scrollBarXAbs = boxX + listWidth - 5; context.method_25294(scrollBarXAbs, boxY + 2, scrollBarXAbs + 4, boxY + 2 + visibleHeight, -0x1000000)
            // Handle height is visible squared over scaled content height, with a floor of 10. For
            // 240 units at 0.6 that is 10000 / 144, about 69 pixels.
            val handleHeight = ((visibleHeight * visibleHeight) / (totalContentHeight * textScale)).coerceAtLeast(10.0f).toInt()
            // The handle moves through visibleHeight minus its own height; at offset 36.7 of 73.3
            // with a 69 handle it sits about 15 pixels down.
            val handleY = boxY + 2 + ((scrollOffset / maxScroll) * (visibleHeight - handleHeight)).toInt()
            context.method_25294(scrollBarXAbs, handleY, scrollBarXAbs + 4, handleY + handleHeight, -0x777777); context.method_25294(scrollBarXAbs, handleY, scrollBarXAbs + 3, handleY + handleHeight - 1, -0x333333)
        }

        // method_44379 with the box bounds is paired with the method_44380 at the end, around the
        // text drawing only.
        context.method_44379(boxX, boxY, boxX + listWidth, boxY + visibleHeight)
        // scrollOffset is subtracted after dividing by the scale, so one unit of offset moves the
        // text by textScale screen pixels.
        context.method_51448().method_22903(); context.method_51448().method_22905(textScale, textScale, 1.0f); val scaledX = ((boxX + 2) / textScale).toInt(); val scaledY = ((boxY + 2) / textScale - scrollOffset).toInt()
        activeEffects.forEachIndexed { index, text -> context.method_51439(this.field_22793, text, scaledX, scaledY + (index * lineHeight), 0xFFFFFF, false) }; context.method_51448().method_22909(); context.method_44380()
    }

    /**
     * Covers the whole screen and lists every active badge on every page, not just the current
     * one. The panel is inset 20 pixels, so it is 216 square.
     */
    private fun drawEffectsOverlay(context: class_332, mouseX: Int, mouseY: Int) {
        val panelX = this.field_2776 + 20; val panelY = this.field_2800 + 20; val panelWidth = this.field_2792 - 40; val panelHeight = this.field_2779 - 40
        // Uses the full screen size in field_22789 and field_22790, not the panel bounds.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000.toInt())
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF1C1C1C.toInt())
        context.method_49601(panelX, panelY, panelWidth, panelHeight, 0xFF555555.toInt())
        val font = this.field_22793
        context.method_27534(font, class_2561.method_43471("gui.cobblebadgesbox.resume").method_27695(class_124.field_1065, class_124.field_1067), panelX + panelWidth / 2, panelY + 10, 0xFFFFFF)

        val activeEffects = mutableListOf<class_2561>()
        // All boosts popup'ı TÜM badgeleri kapsar (totalPages * 8 slot)
        val totalMax = field_2797.totalPages * 8
        // The loop runs over totalPages * 8 slot indices, for example 0..23 with three pages.
        for (i in 0 until totalMax) {
            if (field_2797.method_7611(i).method_7681() && field_2797.isBadgeActive(i)) {
                val name = BadgeInfos.getEffectName(i); val desc = BadgeInfos.getEffectDescription(i)
                activeEffects.add(class_2561.method_43470("• ").method_27692(class_124.field_1060).method_10852(name).method_10852(class_2561.method_43470(" : ").method_27692(class_124.field_1068)).method_10852(desc.method_27661().method_27692(class_124.field_1080)))
            }
        }

        // With nothing active it shows the empty message and returns before any scroll state is
        // touched.
        if (activeEffects.isEmpty()) {
            context.method_27534(font, class_2561.method_43471("gui.cobblebadgesbox.empty_list").method_27695(class_124.field_1056, class_124.field_1080), panelX + panelWidth / 2, panelY + 40, 0x808080)
            return
        }

        // With the 216-pixel panel, visibleListHeight is 176. method_25401 repeats this as
        // (field_2779 - 80) / 0.8 = 220 scaled units, so both must change together.
        val textScale = 0.8f; val lineHeight = 14; val listY = panelY + 30; val visibleListHeight = panelHeight - 40
        val totalContentHeight = activeEffects.size * lineHeight
        // Twenty active badges at 14 give 280, minus 176 / 0.8 = 220, for a maxScroll of 60.
        val maxScroll = (totalContentHeight - visibleListHeight / textScale).toDouble().coerceAtLeast(0.0)
        effectsScrollOffset = effectsScrollOffset.coerceIn(0.0, maxScroll)
        if (maxScroll > 0) {
            val scrollBarX = panelX + panelWidth - 8; context.method_25294(scrollBarX, listY, scrollBarX + 4, listY + visibleListHeight, -0x1000000)
            val handleHeight = ((visibleListHeight * visibleListHeight) / (totalContentHeight * textScale)).coerceAtLeast(10.0f).toInt()
            val handleY = listY + ((effectsScrollOffset / maxScroll) * (visibleListHeight - handleHeight)).toInt()
            context.method_25294(scrollBarX, handleY, scrollBarX + 4, handleY + handleHeight, -0x777777); context.method_25294(scrollBarX, handleY, scrollBarX + 3, handleY + handleHeight - 1, -0x333333)
        }
        context.method_44379(panelX + 5, listY, panelX + panelWidth - 10, listY + visibleListHeight)
        // Text starts 10 pixels in from the panel and at listY, both divided by 0.8 before the
        // offset is subtracted.
        context.method_51448().method_22903(); context.method_51448().method_22905(textScale, textScale, 1.0f); val scaledX = ((panelX + 10) / textScale).toInt(); val scaledY = ((listY / textScale) - effectsScrollOffset).toInt()
        activeEffects.forEachIndexed { index, text -> context.method_51439(this.field_22793, text, scaledX, scaledY + (index * lineHeight), 0xFFFFFF, false) }; context.method_51448().method_22909(); context.method_44380()
    }

    /**
     * The list grows upward from the selector, one 15-pixel row per page, capped at 100. Four
     * pages give 60, so it spans the 60 pixels above the button.
     */
    private fun drawPageSelectionList(context: class_332, mouseX: Int, mouseY: Int) {
        val btn = pageSelectorButton ?: return
        val listX = btn.method_46426()
        val listWidth = btn.method_25368()
        val listHeight = 100
        val itemHeight = 15
        val totalContentHeight = field_2797.totalPages * itemHeight
        val visibleListHeight = listHeight.coerceAtMost(totalContentHeight)
        val listY = btn.method_46427() - visibleListHeight

        context.method_25294(listX, listY, listX + listWidth, listY + visibleListHeight, -0x1000000)
        context.method_49601(listX, listY, listWidth, visibleListHeight, -1)
        context.method_44379(listX, listY, listX + listWidth, listY + visibleListHeight)
        context.method_51448().method_22903()
        // Rows are drawn at unscrolled y under a -offset translation, while the hover test uses
        // scrolledItemY and the visible box, so rows clipped off-screen never highlight.
        context.method_51448().method_22904(0.0, -pageListScrollOffset, 0.0)

        for (i in 0 until field_2797.totalPages) {
            val itemY = listY + (i * itemHeight)
            val scrolledItemY = itemY - pageListScrollOffset
            val isHovered = mouseX >= listX && mouseX < listX + listWidth && mouseY >= scrolledItemY && mouseY < scrolledItemY + itemHeight && mouseY >= listY && mouseY < listY + visibleListHeight
            val textColor = if (isHovered) 0xFFFFFF else 0xAAAAAA
            if (isHovered) context.method_25294(listX + 1, itemY, listX + listWidth - 1, itemY + itemHeight, 0x40FFFFFF)
            // (15 - 8) / 2 = 3 puts the number 3 pixels below the row top.
            context.method_25300(this.field_22793, "${i + 1}", listX + listWidth / 2, itemY + (itemHeight - 8) / 2, textColor)
        }
        context.method_51448().method_22909(); context.method_44380()
    }

    /**
     * Repeats the page list bounds from drawPageSelectionList; the two must stay in step, or
     * method_2380 will draw over the list or leave a gap.
     */
    private fun isMouseOverPageList(mouseX: Int, mouseY: Int): Boolean {
        val btn = pageSelectorButton ?: return false
        val itemHeight = 15
        val visibleListHeight = 100.coerceAtMost(field_2797.totalPages * itemHeight)
        return mouseX >= btn.method_46426() && mouseX < btn.method_46426() + btn.method_25368() && mouseY >= btn.method_46427() - visibleListHeight && mouseY < btn.method_46427()
    }

    /**
     * Shows every filled badge across all pages in a 7-column grid of 22-pixel cells with 7
     * visible rows. A clear button sits at the panel bottom; the panel is inset 10 pixels, so it
     * is 236 square.
     */
    private fun drawFreeModeSelectionOverlay(context: class_332, mouseX: Int, mouseY: Int) {
        val panelX = this.field_2776 + 10; val panelY = this.field_2800 + 10; val panelWidth = this.field_2792 - 20; val panelHeight = this.field_2779 - 20

        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000.toInt())
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF222222.toInt())
        context.method_49601(panelX, panelY, panelWidth, panelHeight, 0xFF555555.toInt())

        val font = this.field_22793
        context.method_27534(font, class_2561.method_43471("gui.cobblebadgesbox.badge_choices").method_27695(class_124.field_1065, class_124.field_1067), panelX + panelWidth / 2, panelY + 10, 0xFFFFFF)

        // The clear button is 80 by 15, centred, 25 pixels above the panel bottom. method_25402
        // recomputes the same rectangle.
        val emptyBtnX = panelX + panelWidth / 2 - 40; val emptyBtnY = panelY + panelHeight - 25; val btnHovered = mouseX in emptyBtnX..(emptyBtnX + 80) && mouseY in emptyBtnY..(emptyBtnY + 15)
        context.method_25294(emptyBtnX, emptyBtnY, emptyBtnX + 80, emptyBtnY + 15, if (btnHovered) 0xFF882222.toInt() else 0xFFAA3333.toInt())
        context.method_27534(font, class_2561.method_43471("gui.cobblebadgesbox.badge_delete"), emptyBtnX + 40, emptyBtnY + 4, 0xFFFFFF)

        // Grid tüm açık badgelere göre oluşturulur
        val unlockedBadges = (0 until (field_2797.totalPages * 8)).filter { field_2797.method_7611(it).method_7681() }
        // With no filled badges it returns before the grid, so no cell can be hovered and no
        // tooltip is drawn.
        if (unlockedBadges.isEmpty()) { context.method_27534(font, class_2561.method_43471("gui.cobblebadgesbox.badge_none"), panelX + panelWidth / 2, panelY + 40, 0x808080); return }

        val cols = 7; val slotSize = 22; val startX = panelX + 15; val startY = panelY + 30; val visibleRows = 7
        // Rows round up: 20 badges need 3 rows and cannot scroll, while 60 badges need 9 rows,
        // giving (9 - 7) * 22 = 44 pixels of scroll.
        val totalRows = Math.ceil(unlockedBadges.size.toDouble() / cols).toInt(); val maxScroll = ((totalRows - visibleRows) * slotSize).coerceAtLeast(0).toDouble()
        freeModeSelectionScrollOffset = freeModeSelectionScrollOffset.coerceIn(0.0, maxScroll)

        context.method_44379(startX, startY, startX + (cols * slotSize), startY + (visibleRows * slotSize))
        context.method_51448().method_22903(); context.method_51448().method_22904(0.0, -freeModeSelectionScrollOffset, 0.0)

        var hoveredBadgeIndex = -1
        unlockedBadges.forEachIndexed { index, globalIndex ->
            val col = index % cols; val row = index / cols; val itemX = startX + (col * slotSize); val itemY = startY + (row * slotSize)
            val slot = field_2797.method_7611(globalIndex); context.method_51427(slot.method_7677(), itemX + 3, itemY + 3)

            // Any badge already held by one of the eight free choices is tinted, whichever choice
            // opened the overlay.
            val isFreeSlotMatch = (0 until 8).any { field_2797.getFreeModeSlot(it) == globalIndex }
            if (isFreeSlotMatch) context.method_25294(itemX + 2, itemY + 2, itemX + 20, itemY + 20, 0x600000FF)

            val scrolledY = itemY - freeModeSelectionScrollOffset
            // The hover test checks the scrolled y and the visible grid, so cells scrolled out of
            // the clip area cannot be picked.
            if (mouseX >= itemX && mouseX < itemX + slotSize && mouseY >= scrolledY && mouseY < scrolledY + slotSize && mouseY >= startY && mouseY < startY + (visibleRows * slotSize)) {
                context.method_25294(itemX + 2, itemY + 2, itemX + 20, itemY + 20, 0x40FFFFFF)
                hoveredBadgeIndex = globalIndex
            }
        }
        context.method_51448().method_22909(); context.method_44380()

        // Drawn after the translation and clip are ended, so the tooltip isn't shifted or cut off.
        if (hoveredBadgeIndex != -1) {
            val tooltip = listOf(
                field_2797.method_7611(hoveredBadgeIndex).method_7677().method_7964().method_27661().method_27695(class_124.field_1068, class_124.field_1067),
                BadgeInfos.getEffectName(hoveredBadgeIndex),
                BadgeInfos.getEffectDescription(hoveredBadgeIndex).method_27661().method_27692(class_124.field_1080)
            )
            context.method_51434(this.field_22793, tooltip, mouseX, mouseY)
        }
    }

    /**
     * Clicks go in priority order: effects overlay, free-mode overlay, page list, then the slot
     * areas of FREE and the dropdown mode, and finally the base handler.
     */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Every click is consumed while the effects overlay is open; a click outside the panel
        // also closes it.
        if (isEffectsPanelOpen) { val panelX = this.field_2776 + 20; val panelY = this.field_2800 + 20; val panelWidth = this.field_2792 - 40; val panelHeight = this.field_2779 - 40; if (mouseX < panelX || mouseX > panelX + panelWidth || mouseY < panelY || mouseY > panelY + panelHeight) { isEffectsPanelOpen = false }; return true }

        if (isFreeModeSelectionOpen) {
            val panelX = this.field_2776 + 10; val panelY = this.field_2800 + 10; val panelWidth = this.field_2792 - 20; val panelHeight = this.field_2779 - 20
            val emptyBtnX = panelX + panelWidth / 2 - 40; val emptyBtnY = panelY + panelHeight - 25
            // The clear button sends -1 for the chosen free slot and closes the overlay.
            if (mouseX in emptyBtnX.toDouble()..(emptyBtnX + 80.0) && mouseY in emptyBtnY.toDouble()..(emptyBtnY + 15.0)) { ClientPlayNetworking.send(CobbleBadgesBox.SetFreeModeSlotPayload(freeModeSelectionUiSlot, -1)); isFreeModeSelectionOpen = false; return true }

            val cols = 7; val slotSize = 22; val startX = panelX + 15; val startY = panelY + 30; val visibleRows = 7
            // Only the seven visible rows accept clicks, so the scroll offset never pushes a hit
            // past the visible area.
            if (mouseX >= startX && mouseX < startX + (cols * slotSize) && mouseY >= startY && mouseY < startY + (visibleRows * slotSize)) {
                val relX = mouseX - startX; val relY = mouseY - startY + freeModeSelectionScrollOffset
                // Cell lookup: relX 50 with relY 30 and an offset of 44 gives relY 74, so col 2,
                // row 3 and index 3 * 7 + 2 = 23.
                val col = (relX / slotSize).toInt(); val row = (relY / slotSize).toInt(); val index = row * cols + col
                // Built with the same filter as the draw code, so index 23 means the same badge
                // that was drawn in that cell.
                val unlockedBadges = (0 until (field_2797.totalPages * 8)).filter { field_2797.method_7611(it).method_7681() }
                if (index < unlockedBadges.size) {
                    val globalIndex = unlockedBadges[index]
                    ClientPlayNetworking.send(CobbleBadgesBox.SetFreeModeSlotPayload(freeModeSelectionUiSlot, globalIndex))
                    isFreeModeSelectionOpen = false; return true
                }
            }
            // A click inside the panel that misses both the button and a badge keeps the overlay
            // open; any click is consumed.
            if (mouseX < panelX || mouseX > panelX + panelWidth || mouseY < panelY || mouseY > panelY + panelHeight) { isFreeModeSelectionOpen = false }
            return true
        }

        val isMultibox = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI
        val isFree = CobbleBadgesConfig.instance.mode == BadgeBoxMode.FREE

        if (isMultibox && isPageListOpen && field_2797.totalPages > 1) {
            val btn = pageSelectorButton
            if (btn != null) {
                val listX = btn.method_46426(); val listWidth = btn.method_25368(); val itemHeight = 15
                val visibleListHeight = 100.coerceAtMost(field_2797.totalPages * itemHeight); val listY = btn.method_46427() - visibleListHeight
                if (mouseX >= listX && mouseX < listX + listWidth && mouseY >= listY && mouseY < listY + visibleListHeight) {
                    // Row lookup: a click 40 pixels below listY with an offset of 30 gives (40 +
                    // 30) / 15, truncated to 4, which is page 5 on the label.
                    val index = ((mouseY - listY + pageListScrollOffset) / itemHeight).toInt()
                    if (index in 0 until field_2797.totalPages) {
                        // The page is not changed locally: only ChangePagePayload is sent, and
                        // currentPage is later read back from field_2797. Re-picking the current
                        // page sends nothing.
                        if (index != field_2797.currentPage) ClientPlayNetworking.send(CobbleBadgesBox.ChangePagePayload(index))
                        isPageListOpen = false
                        return true
                    }
                } else { isPageListOpen = false; return true }
            }
        }

        if (isFree) {
            val startX = this.field_2776 + 130; val startY = this.field_2800 + 36
            for (i in 0 until 8) {
                // Slot hit boxes are 18 pixels wide at a 24-pixel pitch, the same grid that
                // method_2389 draws.
                val col = i % 4; val row = i / 4; val slotX = startX + (col * 24); val slotY = startY + (row * 24)
                if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
                    // Clicking any of the eight choices opens the grid for that choice, even if
                    // the choice is already set.
                    isFreeModeSelectionOpen = true; freeModeSelectionUiSlot = i; freeModeSelectionScrollOffset = 0.0; return true
                }
            }
        } else if (!isMultibox) {
            // While a dropdown is open every click closes it, after picking a page if the click
            // lands on a row.
            if (openDropdownFamily != -1) {
                val family = openDropdownFamily
                val col = family % 4
                val row = family / 4
                val dropX = this.field_2776 + 130 + (col * 24)
                // The dropdown hangs 18 pixels under its slot; family 6 is col 2, row 1, which
                // gives x +178 and y +78.
                val dropY = this.field_2800 + 36 + (row * 24) + 18
                val dropWidth = 85
                val itemHeight = 20
                val visibleListHeight = 100.coerceAtMost(field_2797.totalPages * itemHeight)

                if (mouseX >= dropX && mouseX < dropX + dropWidth && mouseY >= dropY && mouseY < dropY + visibleListHeight) {
                    // Row lookup: a click 25 pixels below dropY with no scroll gives page 1, so
                    // family 6 maps to global index 14.
                    val clickedPage = ((mouseY - dropY + dropdownScrollOffset) / itemHeight).toInt()
                    if (clickedPage in 0 until field_2797.totalPages) {
                        val globalIndex = family + (clickedPage * 8)
                        // Empty badges can't be picked. A filled pick sets choiceBoxSelectedPage
                        // for the family straight away and asks the server to toggle that badge.
                        if (field_2797.method_7611(globalIndex).method_7681()) {
                            field_2797.choiceBoxSelectedPage[family] = clickedPage
                            ClientPlayNetworking.send(CobbleBadgesBox.ToggleBadgePayload(globalIndex))
                        }
                    }
                }
                openDropdownFamily = -1
                return true
            } else {
                val startX = this.field_2776 + 130
                val startY = this.field_2800 + 36
                for (family in 0 until 8) {
                    val col = family % 4
                    val row = family / 4
                    val slotX = startX + (col * 24)
                    val slotY = startY + (row * 24)

                    if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
                        // Clicking a family slot opens its dropdown scrolled to the top.
                        openDropdownFamily = family
                        dropdownScrollOffset = 0.0
                        return true
                    }
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button)
    }

    /**
     * Scrolling follows the same priority as clicks. Each maxScroll is rebuilt with the sizes used
     * by its draw code, and a positive verticalAmount moves back toward the top.
     */
    override fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double): Boolean {
        if (isEffectsPanelOpen) {
            var activeCount = 0
            // Efekt kaydırma ekranı tüm sayfalardaki aktif slotları hesaplar
            for (i in 0 until (field_2797.totalPages * 8)) { if (field_2797.method_7611(i).method_7681() && field_2797.isBadgeActive(i)) activeCount++ }
            // Same numbers as drawEffectsOverlay: 14 per line against (256 - 80) / 0.8 = 220, so
            // 20 active badges allow 60.
            val maxScroll = (activeCount * 14 - (this.field_2779 - 80) / 0.8f).toDouble().coerceAtLeast(0.0)
            // Each wheel step moves 10 scaled units; nothing moves when the content fits, but the
            // event is still consumed.
            if (maxScroll > 0) effectsScrollOffset = (effectsScrollOffset - verticalAmount * 10).coerceIn(0.0, maxScroll)
            return true
        }

        if (isFreeModeSelectionOpen) {
            val unlockedBadges = (0 until (field_2797.totalPages * 8)).filter { field_2797.method_7611(it).method_7681() }
            val totalRows = Math.ceil(unlockedBadges.size / 7.0).toInt()
            // (rows - 7) * 22 matches the overlay grid; 9 rows allow 44 pixels, moved 15 per step.
            val maxScroll = ((totalRows - 7) * 22).coerceAtLeast(0).toDouble()
            if (maxScroll > 0) freeModeSelectionScrollOffset = (freeModeSelectionScrollOffset - verticalAmount * 15).coerceIn(0.0, maxScroll)
            return true
        }

        val isMultibox = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI
        if (isMultibox && isPageListOpen && field_2797.totalPages > 1) {
            // 15 per page minus the 100-pixel cap: 10 pages allow 50, and 6 pages allow none.
            val maxScroll = (field_2797.totalPages * 15 - 100).coerceAtLeast(0).toDouble()
            if (maxScroll > 0) pageListScrollOffset = (pageListScrollOffset - verticalAmount * 10).coerceIn(0.0, maxScroll)
            return true
        }

        if (!isMultibox && openDropdownFamily != -1) {
            // 20 per row minus 100: 8 pages allow 60, and 5 or fewer allow none.
            val maxScroll = (field_2797.totalPages * 20 - 100).coerceAtLeast(0).toDouble()
            if (maxScroll > 0) dropdownScrollOffset = (dropdownScrollOffset - verticalAmount * 10).coerceIn(0.0, maxScroll)
            return true
        }

        // Only scrolls when the pointer is inside the list box used by drawScrollableTextList.
        val boxX = this.field_2776 + 38; val boxY = this.field_2800 + 97
        if (mouseX >= boxX && mouseX <= boxX + listWidth && mouseY >= boxY && mouseY <= boxY + visibleHeight) {
            // SCROLL HESABI BOOST EKRANINA GÖRE DEĞİL, SADECE AKTİF SAYFANIN SLOTLARINA GÖRE YAPILIYOR
            val activeEffectsCount = if (isMultibox) {
                val currentPage = field_2797.currentPage
                (currentPage * 8 until currentPage * 8 + 8).count { field_2797.method_7611(it).method_7681() && field_2797.isBadgeActive(it) }
            } else {
                val isFree = CobbleBadgesConfig.instance.mode == BadgeBoxMode.FREE
                if (isFree) (0 until 8).count { field_2797.getFreeModeSlot(it) != -1 && field_2797.method_7611(field_2797.getFreeModeSlot(it)).method_7681() }
                else (0 until 8).count { val realGlobal = field_2797.choiceBoxSelectedPage[it] * 8 + it; field_2797.method_7611(realGlobal).method_7681() }
            }
            // 12 per line against 100 / 0.6: 16 lines give 192 - 166.7, about 25. When nothing can
            // scroll the event falls through to the base class.
            val maxScroll = (activeEffectsCount * 12 - (visibleHeight / 0.6f)).toDouble().coerceAtLeast(0.0); if (maxScroll > 0) { scrollOffset = (scrollOffset - verticalAmount * 10).coerceIn(0.0, maxScroll); return true }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)
    }

    /**
     * Centres the 256-pixel texture from the screen size. Outside MULTI it also draws the eight
     * choice slots here, under the tooltips and popups drawn later in method_25394.
     */
    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) { val x = (this.field_22789 - this.field_2792) / 2; val y = (this.field_22790 - this.field_2779) / 2; context.method_25290(TEXTURE, x, y, 0f, 0f, this.field_2792, this.field_2779, 256, 256)
        val isMultibox = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI
        val isFree = CobbleBadgesConfig.instance.mode == BadgeBoxMode.FREE
        if (!isMultibox) {
            val slotSize = 18
            val gap = 6
            val startX = this.field_2776 + 130
            val startY = this.field_2800 + 36

            for (i in 0 until 8) {
                val col = i % 4
                val row = i / 4
                // The same 24-pixel pitch used by the click and tooltip code: slot 5 is col 1, row
                // 1, at +154, +60.
                val slotX = startX + (col * (slotSize + gap))
                val slotY = startY + (row * (slotSize + gap))

                if (isFree) {
                    val globalIndex = field_2797.getFreeModeSlot(i)
                    if (globalIndex != -1) {
                        val slot = field_2797.method_7611(globalIndex)
                        if (slot.method_7681()) {
                            context.method_51427(slot.method_7677(), slotX + 1, slotY + 1)
                            // Active badges get a tint over the 18-pixel cell.
                            if (field_2797.isBadgeActive(globalIndex)) context.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0x6000FF00)
                        }
                    } else {
                        // An unset free choice (-1) shows a plus instead of an item.
                        context.method_25300(this.field_22793, "+", slotX + 9, slotY + 5, 0x555555)
                    }
                } else {
                    // The dropdown mode shows each family's badge from its selected page, for
                    // example page 2 for family 3 gives 19.
                    val p = field_2797.choiceBoxSelectedPage[i]
                    val globalIndex = (p * 8) + i
                    val slot = field_2797.method_7611(globalIndex)

                    if (slot.method_7681()) {
                        context.method_51427(slot.method_7677(), slotX + 1, slotY + 1)
                        if (field_2797.isBadgeActive(globalIndex)) context.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0x6000FF00)
                    } else {
                        context.method_25300(this.field_22793, "?", slotX + 9, slotY + 5, 0x555555)
                    }

                    // With more than one page a small marker is drawn at half scale in the slot
                    // corner, lifted to 200 on the third axis so it sits over the item.
                    if (field_2797.totalPages > 1) {
                        context.method_51448().method_22903()
                        context.method_51448().method_22904(slotX + 14.0, slotY + 14.0, 200.0)
                        context.method_51448().method_22905(0.5f, 0.5f, 1f)
                        context.method_25300(this.field_22793, "▼", 0, 0, 0xFFFF00)
                        context.method_51448().method_22909()
                    }
                }
            }

        }
    }

    /**
     * Lists the open family's badge on every page, one 20-pixel row per page, capped at 100
     * pixels. Its position must match getDropdownTooltip and the dropdown branch of method_25402.
     */
    private fun drawSeasonalDropdown(context: class_332, mouseX: Int, mouseY: Int) {
        val family = openDropdownFamily
        if (family < 0 || family >= 8) return

        val col = family % 4
        val row = family / 4
        val dropX = this.field_2776 + 130 + (col * 24)
        val dropY = this.field_2800 + 36 + (row * 24) + 18
        val dropWidth = 85
        val itemHeight = 20
        val visibleListHeight = 100.coerceAtMost(field_2797.totalPages * itemHeight)

        // Nesting order: the outer push lifts everything to 250, the inner push applies the
        // scroll, and the closing pops undo them in reverse with the clip ended between.
        context.method_51448().method_22903()
        context.method_51448().method_22904(0.0, 0.0, 250.0)

        context.method_25294(dropX, dropY, dropX + dropWidth, dropY + visibleListHeight, 0xFF000000.toInt())
        context.method_49601(dropX, dropY, dropWidth, visibleListHeight, 0xFFAAAAAA.toInt())

        context.method_44379(dropX, dropY, dropX + dropWidth, dropY + visibleListHeight)
        context.method_51448().method_22903()
        context.method_51448().method_22904(0.0, -dropdownScrollOffset, 0.0)

        // Açık ailenin her sayfadaki rozeti bir satır olarak listelenir
        for (p in 0 until field_2797.totalPages) {
            val globalIndex = family + (p * 8)
            val itemY = dropY + (p * itemHeight)
            val scrolledItemY = itemY - dropdownScrollOffset

            // Hover needs the scrolled row and the visible box, as in drawPageSelectionList.
            val isHovered = mouseX >= dropX && mouseX < dropX + dropWidth &&
                    mouseY >= scrolledItemY && mouseY < scrolledItemY + itemHeight &&
                    mouseY >= dropY && mouseY < dropY + visibleListHeight

            if (isHovered) {
                context.method_25294(dropX + 1, itemY, dropX + dropWidth - 1, itemY + itemHeight, 0x40FFFFFF)
            }

            val slot = field_2797.method_7611(globalIndex)
            // Filled rows show the item, an active tint and the item name; empty rows show a
            // placeholder.
            if (slot.method_7681()) {
                context.method_51427(slot.method_7677(), dropX + 2, itemY + 2)

                val isActive = field_2797.isBadgeActive(globalIndex)
                if (isActive) {
                    context.method_25294(dropX + 2, itemY + 2, dropX + 18, itemY + 18, 0x6000FF00)
                }

                context.method_51448().method_22903()
                context.method_51448().method_22904(0.0, 0.0, 50.0)
                context.method_51448().method_22905(0.6f, 0.6f, 1.0f)
                val text = slot.method_7677().method_7964().method_27661().method_27692(if (isActive) class_124.field_1060 else class_124.field_1068)
                // Positions are divided by 0.6 to cancel the scale: dropX 200 gives 222 / 0.6 =
                // 370, which lands back at 222.
                context.method_51439(this.field_22793, text, ((dropX + 22) / 0.6f).toInt(), ((itemY + 6) / 0.6f).toInt(), 0xFFFFFF, false)
                context.method_51448().method_22909()
            } else {
                context.method_25300(this.field_22793, "?", dropX + 10, itemY + 6, 0x555555)

                context.method_51448().method_22903()
                context.method_51448().method_22904(0.0, 0.0, 50.0)
                context.method_51448().method_22905(0.6f, 0.6f, 1.0f)
                context.method_51439(this.field_22793, class_2561.method_43470("Badge ???").method_27695(class_124.field_1075, class_124.field_1056), ((dropX + 22) / 0.6f).toInt(), ((itemY + 6) / 0.6f).toInt(), 0xFFFFFF, false)
                context.method_51448().method_22909()
            }
        }

        context.method_51448().method_22909()
        context.method_44380()
        context.method_51448().method_22909()
    }

    /**
     * Repeats the dropdown hit math and returns null outside the visible list or past the last
     * page. Filled rows get the full detail with on or off; empty rows get two placeholder lines.
     */
    private fun getDropdownTooltip(mouseX: Int, mouseY: Int): List<class_2561>? {
        val family = openDropdownFamily
        if (family < 0 || family >= 8) return null

        val dropX = this.field_2776 + 130 + ((family % 4) * 24)
        val dropY = this.field_2800 + 36 + ((family / 4) * 24) + 18
        val itemHeight = 20
        val visibleListHeight = 100.coerceAtMost(field_2797.totalPages * itemHeight)

        if (mouseX in dropX until (dropX + 85) && mouseY in dropY until (dropY + visibleListHeight)) {
            val p = ((mouseY - dropY + dropdownScrollOffset) / itemHeight).toInt()
            if (p in 0 until field_2797.totalPages) {
                val globalIndex = family + (p * 8)
                val slot = field_2797.method_7611(globalIndex)

                if (slot.method_7681()) {
                    return listOf(
                        slot.method_7677().method_7964().method_27661().method_27695(class_124.field_1068, class_124.field_1067),
                        BadgeInfos.getEffectName(globalIndex),
                        BadgeInfos.getEffectDescription(globalIndex).method_27661().method_27692(class_124.field_1080),
                        if (field_2797.isBadgeActive(globalIndex)) class_2561.method_43471("message.cobblebadgesbox.on").method_27692(class_124.field_1060) else class_2561.method_43471("message.cobblebadgesbox.off").method_27692(class_124.field_1061)
                    )
                } else {
                    return listOf(
                        class_2561.method_43470("Badge ???").method_27695(class_124.field_1075, class_124.field_1067),
                        class_2561.method_43470("Badge 🔒").method_27692(class_124.field_1080)
                    )
                }
            }
        }
        return null
    }

    /**
     * Counts filled slots over all totalPages * 8 indices; the percent is truncated, so 5 of 24
     * gives 20.83 and shows 20. Zero pages gives 0 instead of a division by zero.
     */
    private fun drawProgressInfo(context: class_332) { var count = 0; val maxBadges = field_2797.totalPages * 8; for (i in 0 until maxBadges) { if (field_2797.method_7611(i).method_7681()) count++ }; val percent = if (maxBadges == 0) 0 else ((count.toFloat() / maxBadges.toFloat()) * 100).toInt()
        val infoX = this.field_2776 + 78; val infoY = this.field_2800 + 37
        // The percent is drawn at 2.5 scale from its anchor, and the count line sits 28 pixels
        // below it.
        val matrices = context.method_51448(); matrices.method_22903(); matrices.method_22904(infoX.toDouble(), infoY.toDouble(), 0.0); matrices.method_22905(2.5f, 2.5f, 1.0f)
        context.method_25300(this.field_22793, "$percent%", 0, 0, 0x3C9FB7); matrices.method_22909()
        context.method_27534(this.field_22793, class_2561.method_43469("gui.cobblebadgesbox.progress_badges", count, maxBadges), infoX, infoY + 28, 0xAAAAAA)
    }

    /**
     * Uses the same count, percent and layout as drawProgressInfo, spread over more lines.
     */
    private fun drawChoiceBoxProgressInfo(context: class_332) {
        var count = 0
        val maxBadges = field_2797.totalPages * 8
        for (i in 0 until maxBadges) {
            if (field_2797.method_7611(i).method_7681()) count++
        }

        val percent = if (maxBadges == 0) 0 else ((count.toFloat() / maxBadges.toFloat()) * 100).toInt()

        val infoX = this.field_2776 + 78
        val infoY = this.field_2800 + 37

        val matrices = context.method_51448()
        matrices.method_22903()
        matrices.method_22904(infoX.toDouble(), infoY.toDouble(), 0.0)
        matrices.method_22905(2.5f, 2.5f, 1.0f)
        context.method_25300(this.field_22793, "$percent%", 0, 0, 0x3C9FB7)
        matrices.method_22909()

        context.method_27534(this.field_22793, class_2561.method_43469("gui.cobblebadgesbox.progress_badges", count, maxBadges), infoX, infoY + 28, 0xAAAAAA)
    }

    /**
     * Matches each toggle button by list position to currentPage * 8 + position. Empty slots set
     * field_22763 false with a locked label; filled ones set it true with a check or cross.
     */
    private fun updateButtons() {
        // Sadece seçili sayfadaki 8 slotun butonları güncelleniyor
        val startIndex = field_2797.currentPage * 8

        badgeButtons.forEachIndexed { index, btn ->
            val hasItem = field_2797.method_7611(startIndex + index).method_7681()
            val isActive = field_2797.isBadgeActive(startIndex + index)

            if (!hasItem) {
                btn.field_22763 = false
                btn.method_25355(class_2561.method_43470("\uD83D\uDD12"))
            } else {
                btn.field_22763 = true
                // Green check for active and red cross for inactive, both bold.
                val text = if (isActive) class_2561.method_43470("✔").method_27695(class_124.field_1060, class_124.field_1067) else class_2561.method_43470("✖").method_27695(class_124.field_1061, class_124.field_1067)
                btn.method_25355(text)
            }
        }
        // Keeps the selector label one-based and in step with currentPage.
        pageSelectorButton?.method_25355(class_2561.method_43470("${field_2797.currentPage + 1}"))
    }

    /**
     * Hit-tests the eight 18-pixel cells of the current page; a locked cell shows two lines and a
     * filled one shows the name, effect, description and on or off.
     */
    private fun drawBadgeSlotTooltips(context: class_332, mouseX: Int, mouseY: Int) {
        val startX = this.field_2776 + 130
        val startY = this.field_2800 + 36
        // GİZLENEN SLOTLAR GELMESİN DİYE PAGINATION kullanılıyor
        val startIndex = field_2797.currentPage * 8

        for (i in 0 until 8) {
            val slotX = startX + (i % 4) * 24
            val slotY = startY + (i / 4) * 24

            if (mouseX in slotX until (slotX + 18) && mouseY in slotY until (slotY + 18)) {
                val globalIndex = startIndex + i
                val slot = field_2797.method_7611(globalIndex)

                val tooltipText = if (!slot.method_7681()) {
                    listOf(
                        class_2561.method_43471("tooltip.cobblebadgesbox.unknown_badge").method_27692(class_124.field_1075),
                        class_2561.method_43471("tooltip.cobblebadgesbox.locked_badge").method_27692(class_124.field_1080)
                    )
                } else {
                    listOf(
                        slot.method_7677().method_7964().method_27661().method_27695(class_124.field_1068, class_124.field_1067),
                        BadgeInfos.getEffectName(globalIndex),
                        BadgeInfos.getEffectDescription(globalIndex).method_27661().method_27692(class_124.field_1080),
                        if (field_2797.isBadgeActive(globalIndex)) class_2561.method_43471("message.cobblebadgesbox.on").method_27692(class_124.field_1060) else class_2561.method_43471("message.cobblebadgesbox.off").method_27692(class_124.field_1061)
                    )
                }
                context.method_51434(this.field_22793, tooltipText, mouseX, mouseY)
            }
        }
    }

    /**
     * Tooltip for the badge on each family's selected page. With more than one page it adds a
     * blank line and the list hint; with one page the hint is left_click_toggle instead.
     */
    private fun drawChoiceBoxTooltips(context: class_332, mouseX: Int, mouseY: Int) {
        val startX = this.field_2776 + 130; val startY = this.field_2800 + 36; for (family in 0 until 8) { val slotX = startX + (family % 4) * 24; val slotY = startY + (family / 4) * 24
            if (mouseX in slotX until (slotX + 18) && mouseY in slotY until (slotY + 18)) {
                val p = field_2797.choiceBoxSelectedPage[family]
                val globalIndex = family + (p * 8)
                val slot = field_2797.method_7611(globalIndex)

                // The empty case still adds the list hint when pages exceed one, because the
                // dropdown can reach filled pages.
                val tooltipText = if (!slot.method_7681()) { mutableListOf<class_2561>(class_2561.method_43470("Badge ???").method_27692(class_124.field_1075), class_2561.method_43470("Badge 🔒").method_27692(class_124.field_1080)).apply { if (field_2797.totalPages > 1) { add(class_2561.method_43470("")); add(class_2561.method_43471("tooltip.cobblebadgesbox.list").method_27695(class_124.field_1054, class_124.field_1056))} } } else {
                    mutableListOf<class_2561>(slot.method_7677().method_7964().method_27661().method_27695(class_124.field_1068, class_124.field_1067), BadgeInfos.getEffectName(globalIndex), BadgeInfos.getEffectDescription(globalIndex).method_27661().method_27692(class_124.field_1080), if (field_2797.isBadgeActive(globalIndex)) class_2561.method_43470("ON").method_27692(class_124.field_1060) else class_2561.method_43470("OFF").method_27692(class_124.field_1061)).apply { if (field_2797.totalPages > 1) { add(class_2561.method_43470("")); add(class_2561.method_43471("tooltip.cobblebadgesbox.list").method_27695(class_124.field_1054, class_124.field_1056)) } else { add(class_2561.method_43470("")); add(class_2561.method_43471("tooltip.cobblebadgesbox.left_click_toggle").method_27695(class_124.field_1054, class_124.field_1056)) } } }
                context.method_51434(this.field_22793, tooltipText, mouseX, mouseY) } }
    }

    /**
     * Tooltip for each free choice: an unset one (-1) shows the free hint, and a set one shows the
     * badge details followed by a blank line and the change hint.
     */
    private fun drawFreeModeTooltips(context: class_332, mouseX: Int, mouseY: Int) {
        val startX = this.field_2776 + 130; val startY = this.field_2800 + 36; for (i in 0 until 8) { val slotX = startX + (i % 4) * 24; val slotY = startY + (i / 4) * 24
            if (mouseX in slotX until (slotX + 18) && mouseY in slotY until (slotY + 18)) {
                val globalIndex = field_2797.getFreeModeSlot(i)
                if (globalIndex == -1) {
                    val text = listOf(
                        class_2561.method_43471("tooltip.cobblebadgesbox.free").method_27692(class_124.field_1060),
                        class_2561.method_43471("tooltip.cobblebadgesbox.free_badge").method_27695(class_124.field_1080, class_124.field_1056)
                    )
                    context.method_51434(this.field_22793, text, mouseX, mouseY)
                } else {
                    val slot = field_2797.method_7611(globalIndex)
                    val text = listOf(
                        slot.method_7677().method_7964().method_27661().method_27695(class_124.field_1068, class_124.field_1067),
                        BadgeInfos.getEffectName(globalIndex),
                        BadgeInfos.getEffectDescription(globalIndex).method_27661().method_27692(class_124.field_1080),
                        if (field_2797.isBadgeActive(globalIndex)) class_2561.method_43470("ON").method_27692(class_124.field_1060) else class_2561.method_43470("OFF").method_27692(class_124.field_1061),
                        class_2561.method_43470(""),
                        class_2561.method_43471("tooltip.cobblebadgesbox.change").method_27695(class_124.field_1054, class_124.field_1056)
                    )
                    context.method_51434(this.field_22793, text, mouseX, mouseY)
                }
            }
        }
    }

    /**
     * Scales only the label around the button centre: translate to the centre, scale, then
     * translate back. For an 18 by 7 button at scale 0.5 the centre is x + 9, y + 3.5, and that
     * point stays fixed.
     */
    private class ScaledButtonWidget(x: Int, y: Int, width: Int, height: Int, message: class_2561, onPress: class_4185.class_4241, private val scale: Float) : class_4185(x, y, width, height, message, onPress, class_4185.field_40754) {
        override fun method_48589(context: class_332, textRenderer: class_327, color: Int) { context.method_51448().method_22903(); val centerX = method_46426() + field_22758 / 2.0; val centerY = method_46427() + field_22759 / 2.0; context.method_51448().method_22904(centerX, centerY, 0.0); context.method_51448().method_22905(scale, scale, 1.0f); context.method_51448().method_22904(-centerX, -centerY, 0.0); super.method_48589(context, textRenderer, color); context.method_51448().method_22909() }
    }

    /**
     * TEXTURE is read by method_2389 with a 256 by 256 texture size, the same as the panel size
     * set in init.
     */
    companion object { private val TEXTURE = CobbleBadgesBox.id("textures/gui/badge_screen.png") }
}
