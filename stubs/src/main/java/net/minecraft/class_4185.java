// Stand-in for Minecraft 1.21.1's ButtonWidget (class_4185), not served by any registry.
package net.minecraft;

public class class_4185 {
    /** DEFAULT_NARRATION_SUPPLIER */
    public static final class_7841 field_40754 = supplier -> supplier;

    private final int x;
    private final int y;
    /** width, height */
    protected final int field_22758;
    protected final int field_22759;
    /** active */
    public boolean field_22763 = true;
    private class_2561 message;
    private final class_4241 onPress;

    /**
     * Unlike the game's button, the narration supplier passed here is dropped and never stored.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
        this.onPress = onPress;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    /** getX, getY, getWidth */
    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return field_22758; }

    /** setMessage */
    public void method_25355(class_2561 message) { this.message = message; }

    /** onPress */
    public void method_25306() { onPress.onPress(this); }

    /**
     * Unlike the game's widget, this ignores whether the button is active or visible, so callers
     * must check active themselves.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** render: the label, white when active, grey when not */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the label is drawn in this stub; the game's button also draws its textured
        // background and hovered look.
        method_48589(context, class_310.method_1551().field_1772, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    /** drawMessage: centred on the button */
    public void method_48589(class_332 context, class_327 textRenderer, int color) {
        context.method_27534(textRenderer, message, x + field_22758 / 2, y + (field_22759 - 8) / 2, color);
    }

    /** ButtonWidget.PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** ButtonWidget.NarrationSupplier */
    @FunctionalInterface
    public interface class_7841 {
        Object createNarrationMessage(Object textSupplier);
    }

    /** ButtonWidget.Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress, field_40754); }
    }
}
