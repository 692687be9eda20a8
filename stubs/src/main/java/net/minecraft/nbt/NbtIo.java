// Stand-in for Minecraft's NbtIo: writes NBT to a byte stream and reads it back.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(Tag.TAG_COMPOUND);
        output.writeUTF("");
        tag.write(output);
    }

    public static CompoundTag read(DataInput input) throws IOException {
        if (input.readByte() != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag");
        }
        input.readUTF();
        return (CompoundTag) readPayload(Tag.TAG_COMPOUND, input, NbtAccounter.unlimitedHeap());
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    public static Tag readAnyTag(DataInput input, NbtAccounter accounter) throws IOException {
        return readPayload(input.readByte(), input, accounter);
    }

    private static Tag readPayload(byte type, DataInput input, NbtAccounter accounter) throws IOException {
        switch (type) {
            case Tag.TAG_END -> {
                return EndTag.INSTANCE;
            }
            case Tag.TAG_BYTE -> {
                // Only payload bytes are charged here, while Minecraft also charges per-object
                // overhead, so the same quota admits more data in this stub.
                accounter.accountBytes(1);
                return ByteTag.valueOf(input.readByte());
            }
            case Tag.TAG_INT -> {
                accounter.accountBytes(4);
                return IntTag.valueOf(input.readInt());
            }
            case Tag.TAG_STRING -> {
                String text = input.readUTF();
                accounter.accountBytes(2L + text.length() * 2L);
                return StringTag.valueOf(text);
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] data = new int[input.readInt()];
                accounter.accountBytes(4L + data.length * 4L);
                for (int i = 0; i < data.length; i++) {
                    data[i] = input.readInt();
                }
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST -> {
                byte elementType = input.readByte();
                int size = input.readInt();
                if (elementType == Tag.TAG_END && size > 0) {
                    throw new IOException("Missing type on ListTag");
                }
                accounter.accountBytes(5L + size * 4L);
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, input, accounter));
                }
                return list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                byte entryType;
                while ((entryType = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    accounter.accountBytes(2L + key.length() * 2L);
                    compound.put(key, readPayload(entryType, input, accounter));
                }
                return compound;
            }
            // Short, long, float, double, byte-array and long-array tags are read by Minecraft but
            // rejected here.
            default -> throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
