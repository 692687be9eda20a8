// Stand-in for Minecraft's FriendlyByteBuf: a network buffer (here a heap copy of the source's readable bytes).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, ByteBufUtil.getBytes(source), Integer.MAX_VALUE);
    }
}
