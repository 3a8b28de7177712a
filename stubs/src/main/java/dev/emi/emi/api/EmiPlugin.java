// Stand-in for EMI's EmiPlugin (not served by any registry).
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
