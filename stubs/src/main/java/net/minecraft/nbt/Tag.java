// Stand-in for Minecraft's Tag: one NBT value that writes its payload to bytes.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    void write(DataOutput output) throws IOException;

    byte getId();

    Tag copy();

    default String getAsString() {
        return toString();
    }
}
