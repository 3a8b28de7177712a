// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310), not served by any registry.
// One client a joined player, in the same JVM; the host renders, clicks and scrolls its screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 current;

    /** player: the client's own player object */
    public final class_1657 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** The payloads this client received from the server, in order. */
    public final List<class_8710> received = new ArrayList<>();
    /** The server player this client is connected as. */
    public class_3222 connection;
    public int windowWidth = 480;
    public int windowHeight = 320;

    public class_310(class_3222 connection) {
        this.connection = connection;
        this.field_1724 = new class_1657(new class_1937(true), connection.method_5667(), connection.method_5477().getString());
    }

    /** getInstance: the client the host last acted on */
    public static class_310 method_1551() { return current; }

    /** Runs a task on the client thread; the host has only one thread. */
    public void execute(Runnable task) {
        current = this;
        task.run();
    }

    /** setScreen: the screen is initialised at the window size. */
    public void method_1507(class_437 screen) {
        current = this;
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, windowWidth, windowHeight);
    }

    /** Draws the open screen with the mouse at (mouseX, mouseY) and returns what was drawn. */
    public class_332 render(int mouseX, int mouseY) {
        current = this;
        class_332 context = new class_332();
        field_1755.method_25394(context, mouseX, mouseY, 0f);
        context.checkBalanced();
        return context;
    }

    public boolean click(double mouseX, double mouseY) {
        current = this;
        return field_1755.method_25402(mouseX, mouseY, 0);
    }

    public boolean scroll(double mouseX, double mouseY, double amount) {
        current = this;
        return field_1755.method_25401(mouseX, mouseY, 0, amount);
    }
}
