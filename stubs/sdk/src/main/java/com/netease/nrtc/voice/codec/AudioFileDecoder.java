/* Stand-in for the NetEase NRTC SDK (not served by the registry): decodes an audio file to 16-bit
   PCM in 10 ms blocks. It reads WAV files (PCM, 16 bit); initBlock refuses any other format. */
package com.netease.nrtc.voice.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class AudioFileDecoder {
    private RandomAccessFile in;
    private long dataEnd;
    private int sampleRate, channelCount;
    private ByteBuffer output;

    public boolean initBlock(File file) {
        try {
            in = new RandomAccessFile(file, "r");
            byte[] header = new byte[12];
            in.readFully(header);
            if (!new String(header, 0, 4, "US-ASCII").equals("RIFF") || !new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                release();
                return false;
            }
            boolean pcm16 = false;
            while (in.getFilePointer() + 8 <= in.length()) {
                byte[] chunk = new byte[8];
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = (chunk[4] & 0xFFL) | (chunk[5] & 0xFFL) << 8 | (chunk[6] & 0xFFL) << 16 | (chunk[7] & 0xFFL) << 24;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    pcm16 = b.getShort(0) == 1 && b.getShort(14) == 16;
                    channelCount = b.getShort(2);
                    sampleRate = b.getInt(4);
                } else if (id.equals("data")) {
                    dataEnd = in.getFilePointer() + size;
                    if (pcm16 && sampleRate > 0 && channelCount > 0) {
                        return true;
                    }
                    break;
                } else {
                    in.seek(in.getFilePointer() + size + (size & 1));
                }
            }
        } catch (IOException e) {
            // refused below
        }
        release();
        return false;
    }

    /** Reads the next 10 ms block; false at the end of the data. */
    public boolean decodeFrame() {
        output = null;
        if (in == null) {
            return false;
        }
        try {
            int block = Math.min(sampleRate * channelCount * 2 / 100, (int) (dataEnd - in.getFilePointer()));
            if (block <= 0) {
                return false;
            }
            byte[] pcm = new byte[block];
            in.readFully(pcm);
            output = ByteBuffer.wrap(pcm);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isOutputReady() {
        return output != null;
    }

    public ByteBuffer getOutputBuffer() {
        return output;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void release() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
        in = null;
    }
}
