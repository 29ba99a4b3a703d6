/*
 * Adds reading a value back out of a ByteBuf to Packable's writing.
 */
package com.dralatro.smartwatch.videocall.agora.token;

public interface PackableEx extends Packable{
    void unmarshal(ByteBuf in);
}
