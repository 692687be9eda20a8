// Stand-in for Minecraft's StringTag: an NBT string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    /**
     * Accepts null, unlike Minecraft, which rejects a null string when the tag is built.
     */
    public static StringTag valueOf(String data) {
        return new StringTag(data);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeUTF(data);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return data;
    }

    public static String quoteAndEscape(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public String toString() {
        return quoteAndEscape(data);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringTag tag && tag.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
