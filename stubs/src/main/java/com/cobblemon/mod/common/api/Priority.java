// Stand-in for Cobblemon's Priority (not served by any registry).
package com.cobblemon.mod.common.api;

public enum Priority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
