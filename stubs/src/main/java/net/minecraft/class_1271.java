// Stand-in for Minecraft 1.21.1's TypedActionResult (class_1271), not served by any registry.
package net.minecraft;

public final class class_1271<T> {
    private final boolean accepted;
    private final T value;

    private class_1271(boolean accepted, T value) {
        this.accepted = accepted;
        this.value = value;
    }

    /** success */
    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(true, value); }
    /** pass */
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(false, value); }
}
