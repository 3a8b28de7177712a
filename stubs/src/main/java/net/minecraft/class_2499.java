// Stand-in for Minecraft 1.21.1's NbtList (class_2499), not served by any registry.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    /** getCompound: an empty compound when the index holds none */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
    }
}
