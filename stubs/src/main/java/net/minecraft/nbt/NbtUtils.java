// Stand-in for Minecraft's NbtUtils: UUIDs and block positions as NBT int arrays.
package net.minecraft.nbt;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static IntArrayTag createUUID(UUID uuid) {
        return new IntArrayTag(UUIDUtil.uuidToIntArray(uuid));
    }

    public static UUID loadUUID(Tag tag) {
        if (!(tag instanceof IntArrayTag array)) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag, but found " + tag.getId() + ".");
        }
        int[] data = array.getAsIntArray();
        if (data.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + data.length + ".");
        }
        return UUIDUtil.uuidFromIntArray(data);
    }

    public static Tag writeBlockPos(BlockPos pos) {
        return new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()});
    }

    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        int[] data = tag.getIntArray(key);
        return data.length == 3 ? Optional.of(new BlockPos(data[0], data[1], data[2])) : Optional.empty();
    }
}
