// Stand-in for Minecraft 1.21.1's NbtElement (class_2520), not served by any registry.
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
}
