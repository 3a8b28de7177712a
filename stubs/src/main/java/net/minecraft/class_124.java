// Stand-in for Minecraft 1.21.1's Formatting (class_124), not served by any registry.
package net.minecraft;

import java.util.Locale;

/**
 * Unlike the game's Formatting, these constants carry only a name, with no format code character,
 * colour value or modifier flag.
 */
public enum class_124 {
    field_1074("black"), field_1058("dark_blue"), field_1077("dark_green"), field_1062("dark_aqua"),
    field_1079("dark_red"), field_1064("dark_purple"), field_1065("gold"), field_1080("gray"),
    field_1063("dark_gray"), field_1078("blue"), field_1060("green"), field_1075("aqua"),
    field_1061("red"), field_1076("light_purple"), field_1054("yellow"), field_1068("white"),
    field_1051("obfuscated"), field_1067("bold"), field_1055("strikethrough"), field_1073("underline"),
    field_1056("italic"), field_1070("reset");

    private final String name;

    class_124(String name) { this.name = name; }

    /** Formatting.getName. */
    public String method_537() { return name; }

    /** Formatting.byName: case and non-letters are ignored; null when nothing matches. */
    public static class_124 method_533(String name) {
        if (name == null) return null;
        String key = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        for (class_124 f : values()) if (f.name.replace("_", "").equals(key)) return f;
        return null;
    }
}
