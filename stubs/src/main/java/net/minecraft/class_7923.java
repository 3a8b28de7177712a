// Stand-in for Minecraft 1.21.1's Registries (class_7923), not served by any registry.
package net.minecraft;

public final class class_7923 {
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    /** STATUS_EFFECT */
    public static final class_2378<class_1291> field_41174 = new class_2378<>();
    /** SCREEN_HANDLER */
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = new class_2378<>();

    static {
        // Only five effects are registered here; the game registers every vanilla effect.
        for (String effect : new String[] {"speed", "haste", "strength", "jump_boost", "night_vision"}) {
            class_2378.method_10230(field_41174, class_2960.method_60655("minecraft", effect), new class_1291());
        }
    }

    private class_7923() {}
}
