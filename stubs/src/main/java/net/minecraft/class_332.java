// Stand-in for Minecraft 1.21.1's DrawContext (class_332), not served by any registry.
// Records what is drawn: each text as a player reads it with its position, fills, items, tooltips.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Text(String text, class_2561 source, int x, int y, int color) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Item(class_1799 stack, int x, int y) {}

    private final class_4587 matrices = new class_4587();
    private int scissorDepth;
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();

    /** getMatrices */
    public class_4587 method_51448() { return matrices; }

    /** drawText */
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text.getString(), text, x, y, color));
        return x + text.getString().length() * 6;
    }
    /** drawCenteredTextWithShadow(String) */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        texts.add(new Text(text, null, centerX, y, color));
    }
    /** drawCenteredTextWithShadow(Text) */
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        texts.add(new Text(text.getString(), text, centerX, y, color));
    }
    /** drawTooltip */
    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        tooltips.add(lines.stream().map(class_2561::getString).toList());
    }
    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }
    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {}
    /** drawItem */
    public void method_51427(class_1799 stack, int x, int y) { items.add(new Item(stack, x, y)); }
    /** drawTexture */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) { scissorDepth++; }
    /** disableScissor */
    public void method_44380() {
        if (--scissorDepth < 0) throw new IllegalStateException("Scissor disabled more than enabled");
    }

    /** Every push has its pop and every scissor its end once a frame is drawn. */
    public void checkBalanced() {
        if (matrices.depth() != 0 || scissorDepth != 0) throw new IllegalStateException("Unbalanced draw state");
    }

    public List<String> lines() { return texts.stream().map(Text::text).toList(); }
}
