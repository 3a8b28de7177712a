// Stand-in for Minecraft 1.21.1's Screen (class_437), not served by any registry.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 title;
    /** width, height */
    public int field_22789;
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    protected final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** init(client, width, height): the drawn children are made anew. */
    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        buttons.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {}

    /** addDrawableChild */
    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    public List<class_4185> buttons() { return buttons; }

    /** render: the background, then the buttons */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) button.method_25394(context, mouseX, mouseY, delta);
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /** mouseClicked: an active button under the point is pressed. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 b : buttons) {
            if (b.field_22763 && b.isMouseOver(mouseX, mouseY)) {
                b.method_25306();
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
}
