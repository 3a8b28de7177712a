// Stand-in for Minecraft 1.21.1's HandledScreen (class_465), not served by any registry.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    /** handler */
    protected final T field_2797;
    /** backgroundWidth, backgroundHeight, playerInventoryTitleY */
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25270;
    /** x, y */
    protected int field_2776;
    protected int field_2800;
    /** focusedSlot: the slot under the mouse, set as the slots are drawn */
    protected class_1735 field_2787;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25270 = field_2779 - 94;
    }

    @Override protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
    }

    /** render: the background, the buttons, then each slot with its item. */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            int x = field_2776 + slot.field_7873, y = field_2800 + slot.field_7872;
            if (slot.method_7681()) context.method_51427(slot.method_7677(), x, y);
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) field_2787 = slot;
        }
    }

    /** drawMouseoverTooltip: the hovered slot's item name */
    protected void method_2380(class_332 context, int x, int y) {
        if (field_2787 != null && field_2787.method_7681()) {
            context.method_51434(field_22793, java.util.List.of(field_2787.method_7677().method_7964()), x, y);
        }
    }

    /** getScreenHandler */
    public T method_17577() { return field_2797; }
}
