/*
 * Contract for types that write themselves into a ByteBuf, returning a buffer.
 */
package com.dralatro.smartwatch.videocall.agora.token;

public interface Packable {
    ByteBuf marshal(ByteBuf out);
}
