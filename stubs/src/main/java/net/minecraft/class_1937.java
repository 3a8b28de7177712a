// Stand-in for Minecraft 1.21.1's World (class_1937), not served by any registry.
package net.minecraft;

public class class_1937 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));

    /** isClient */
    public final boolean field_9236;

    public class_1937(boolean isClient) { this.field_9236 = isClient; }
}
