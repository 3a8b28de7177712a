// Stand-in for Fabric Loader's Mixin global property key (a plain name).
package net.fabricmc.loader.impl;

import org.spongepowered.asm.service.IPropertyKey;

public record PropertyKey(String name) implements IPropertyKey {}
