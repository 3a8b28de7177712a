// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222), not served by any registry.
// Each one is joined to a client (class_310) in the same JVM, as in single player.
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** server */
    public final MinecraftServer field_13995;
    public final int permissionLevel;
    public class_310 client;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, UUID uuid, String name, int permissionLevel) {
        super(server.method_3847(class_1937.field_25179), uuid, name);
        this.field_13995 = server;
        this.permissionLevel = permissionLevel;
    }

    public class_2168 commandSource() { return new class_2168(field_13995, this, permissionLevel); }

    /**
     * openHandledScreen: the server's handler becomes current, and the client builds its own
     * handler and screen from the factory's opening data, then receives the contents.
     */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        if (client != null) {
            class_1661 clientInventory = client.field_1724.method_31548();
            class_1703 clientHandler = handler.method_17358().createOnClient(screenHandlerSyncId, clientInventory, factory, this);
            client.field_1724.field_7512 = clientHandler;
            client.method_1507(class_3929.create(handler.method_17358(), clientHandler, clientInventory, factory.method_5476()));
            syncScreen();
        }
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** What the game sends each tick: the open handler's slots and properties, to the client's handler. */
    public void syncScreen() {
        class_1703 clientHandler = client == null ? null : client.field_1724.field_7512;
        if (field_7512 != null && clientHandler != null && clientHandler.field_7763 == field_7512.field_7763) {
            field_7512.syncTo(clientHandler);
        }
    }
}
