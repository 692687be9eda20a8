// Stand-in for Minecraft's DataComponentType: the kind of a data component (none are registered here).
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
