// Stand-in for Minecraft's ByteBufCodecs: stream codecs for basic values and NBT tags.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public interface ByteBufCodecs {
    int MAX_STRING_LENGTH = 32767;
    long MAX_TAG_BYTES = 2097152L;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(ByteBufCodecs::writeUtf, ByteBufCodecs::readUtf);
    StreamCodec<ByteBuf, Tag> TAG = tagCodec(() -> NbtAccounter.create(MAX_TAG_BYTES));
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = compound(TAG);
    StreamCodec<ByteBuf, CompoundTag> TRUSTED_COMPOUND_TAG = compound(tagCodec(NbtAccounter::unlimitedHeap));

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        // Failed parsing or encoding throws the codec result's default exception here, where
        // Minecraft throws Netty's DecoderException or EncoderException.
        return TAG.map(tag -> codec.parse(NbtOps.INSTANCE, tag).getOrThrow(), value -> codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
    }

    private static StreamCodec<ByteBuf, Tag> tagCodec(Supplier<NbtAccounter> accounter) {
        return StreamCodec.of((buf, tag) -> {
            try {
                NbtIo.writeAnyTag(tag, new ByteBufOutputStream(buf));
            } catch (IOException e) {
                // IO failures become UncheckedIOException here, and a non-compound tag or a bad
                // string or VarInt gives IllegalStateException, where Minecraft throws Netty's
                // EncoderException or DecoderException.
                throw new UncheckedIOException(e);
            }
        }, buf -> {
            try {
                return NbtIo.readAnyTag(new ByteBufInputStream(buf), accounter.get());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static StreamCodec<ByteBuf, CompoundTag> compound(StreamCodec<ByteBuf, Tag> tagCodec) {
        return tagCodec.map(tag -> {
            if (tag instanceof CompoundTag compound) {
                return compound;
            }
            throw new IllegalStateException("Not a compound tag: " + tag);
        }, compound -> compound);
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    private static void writeUtf(ByteBuf buf, String text) {
        if (text.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    private static String readUtf(ByteBuf buf) {
        int length = readVarInt(buf);
        if (length < 0 || length > MAX_STRING_LENGTH * 3) {
            throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
        }
        String text = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + MAX_STRING_LENGTH + ")");
        }
        return text;
    }
}
