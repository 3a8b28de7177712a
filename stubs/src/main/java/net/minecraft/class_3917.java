// Stand-in for Minecraft 1.21.1's ScreenHandlerType (class_3917), not served by any registry.
package net.minecraft;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

public abstract class class_3917<T extends class_1703> {
    /**
     * Builds the client's handler for a screen that the server opened with factory; see
     * {@link ExtendedScreenHandlerType}, the only kind of type here.
     */
    public abstract T createOnClient(int syncId, class_1661 clientInventory, class_3908 factory, class_3222 player);
}
