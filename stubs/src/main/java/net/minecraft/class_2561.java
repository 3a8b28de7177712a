// Stand-in for Minecraft 1.21.1's Text / MutableText (class_2561), not served by any registry.
// A text keeps its literal or translation key with arguments, its formattings and its appended parts;
// getString() reads it as a player would, with translations from assets/*/lang/en_us.json.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_124> formattings = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Text.literal */
    public static class_2561 method_43470(String text) { return new class_2561(text, null, new Object[0]); }
    /** Text.translatable */
    public static class_2561 method_43471(String key) { return new class_2561(null, key, new Object[0]); }
    /** Text.translatable with arguments */
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(null, key, args); }
    /** Text.empty */
    public static class_2561 method_43473() { return method_43470(""); }

    /** formatted */
    public class_2561 method_27692(class_124 formatting) { formattings.add(formatting); return this; }
    /** formatted(Formatting...) */
    public class_2561 method_27695(class_124... formattings) { this.formattings.addAll(Arrays.asList(formattings)); return this; }
    /** append */
    public class_2561 method_10852(class_2561 text) { siblings.add(text); return this; }

    /** copy: the same content and formattings, with copies of the parts. */
    public class_2561 method_27661() {
        class_2561 copy = new class_2561(literal, key, args);
        copy.formattings.addAll(formattings);
        for (class_2561 sibling : siblings) copy.siblings.add(sibling.method_27661());
        return copy;
    }

    public List<class_124> getFormattings() { return formattings; }
    public List<class_2561> getSiblings() { return siblings; }

    /** The text as a player reads it: its own content, translated, then its parts. */
    public String getString() {
        StringBuilder out = new StringBuilder(content());
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String content() {
        if (key == null) return literal;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        String pattern = class_2477.translate(key);
        try {
            return String.format(pattern, shown);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    @Override public String toString() { return getString(); }
}
