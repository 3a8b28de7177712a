// Stand-in for Minecraft 1.21.1's EntityType (class_1299), not served by any registry.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    /** PLAYER */
    public static final class_1299<class_1657> field_6097 = new class_1299<>();
    /** ITEM */
    public static final class_1299<class_1542> field_6052 = new class_1299<>();

    public class_1299() {}
}
