// Stand-in for Minecraft's DataComponentMap: an item's components (always empty here, no component types exist).
package net.minecraft.core.component;

import java.util.Collections;

public interface DataComponentMap extends Iterable<TypedDataComponent<?>> {
    DataComponentMap EMPTY = Collections::emptyIterator;
}
