// Stand-in for Minecraft's TypedDataComponent: one component value with its type.
package net.minecraft.core.component;

public record TypedDataComponent<T>(DataComponentType<T> type, T value) {
}
