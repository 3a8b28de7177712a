// Stand-in for Minecraft 1.21.1's ItemGroup (class_1761), not served by any registry.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final Supplier<class_1799> icon;
    private final class_2561 displayName;
    private final class_7914 entries;

    private class_1761(Supplier<class_1799> icon, class_2561 displayName, class_7914 entries) {
        this.icon = icon;
        this.displayName = displayName;
        this.entries = entries;
    }

    /** getDisplayName */
    public class_2561 method_7737() { return displayName; }

    /** getDisplayStacks: what the entries collector adds, in order */
    public List<class_1799> method_47313() {
        List<class_1799> stacks = new ArrayList<>();
        // The game fills its display stacks only when the group's entries are updated, but this
        // stub runs the collector again on every call, with an empty context.
        entries.accept(new class_8128(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    /** ItemGroup.Builder */
    public static class class_7913 {
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_2561 displayName = class_2561.method_43473();
        private class_7914 entries = (context, e) -> {};

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        /** displayName */
        public class_7913 method_47321(class_2561 name) { this.displayName = name; return this; }
        /** entries */
        public class_7913 method_47317(class_7914 entries) { this.entries = entries; return this; }
        /** build */
        public class_1761 method_47324() { return new class_1761(icon, displayName, entries); }
    }

    /** ItemGroup.EntryCollector */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** ItemGroup.Entries */
    @FunctionalInterface
    public interface class_7704 {
        /** add */
        void method_45421(class_1792 item);
    }

    /** ItemGroup.DisplayContext */
    public static final class class_8128 {
    }
}
