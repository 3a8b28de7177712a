// Stand-in for Fabric API's ExtendedScreenHandlerType (not served by any registry): the
// client's handler is built from the opening data, encoded and decoded with the type's codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<H extends class_1703, D> extends class_3917<H> {
    private final ExtendedFactory<H, D> factory;
    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<H, D> factory, class_9139<? super class_9129, D> codec) {
        this.factory = factory;
        this.codec = codec;
    }

    @Override
    @SuppressWarnings("unchecked")
    public H createOnClient(int syncId, class_1661 clientInventory, class_3908 opener, class_3222 player) {
        D data = ((ExtendedScreenHandlerFactory<D>) opener).getScreenOpeningData(player);
        return factory.create(syncId, clientInventory, class_9129.send(codec, data));
    }

    @FunctionalInterface
    public interface ExtendedFactory<H extends class_1703, D> {
        H create(int syncId, class_1661 inventory, D data);
    }
}
