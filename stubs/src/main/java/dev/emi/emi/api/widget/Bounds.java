// Stand-in for EMI's Bounds (not served by any registry).
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {
}
