// Stand-in for Minecraft 1.21.1's MatrixStack (class_4587), not served by any registry: keeps its depth.
package net.minecraft;

public class class_4587 {
    private int depth;

    /** push */
    public void method_22903() { depth++; }
    /** translate */
    public void method_22904(double x, double y, double z) {}
    /** scale */
    public void method_22905(float x, float y, float z) {}
    /** pop */
    public void method_22909() {
        if (--depth < 0) throw new IllegalStateException("Pose stack popped more than pushed");
    }

    public int depth() { return depth; }
}
