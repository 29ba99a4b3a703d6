package com.dralatro.smartwatch.videocall.agora.token;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * The little-endian buffer that Packable objects write themselves into: fixed-size numbers as
 * they are, byte strings and maps behind a 16-bit count.
 */
public class ByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    private ByteBuffer room(int size) {
        if (buffer.remaining() < size) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + size))
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
        return buffer;
    }

    public ByteBuf put(short v) {
        room(2).putShort(v);
        return this;
    }

    public ByteBuf put(int v) {
        room(4).putInt(v);
        return this;
    }

    public ByteBuf put(byte[] v) {
        put((short) v.length);
        room(v.length).put(v);
        return this;
    }

    public ByteBuf put(TreeMap<Short, Integer> map) {
        put((short) map.size());
        for (Map.Entry<Short, Integer> e : map.entrySet()) {
            put(e.getKey());
            put(e.getValue());
        }
        return this;
    }

    public byte[] asBytes() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
