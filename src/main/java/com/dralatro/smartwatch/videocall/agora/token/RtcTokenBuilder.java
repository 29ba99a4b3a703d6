package com.dralatro.smartwatch.videocall.agora.token;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the token (version "006") with which a uid joins an Agora channel: the version and app
 * id, then in base64 the HMAC-SHA256 signature (keyed with the app certificate) over app id,
 * channel, uid and message, the CRC32 of channel and uid, and the message itself: a random salt,
 * an expiry a day ahead and the role's privileges, each valid until privilegeTs (seconds since
 * 1970). Uid 0 stands for any uid and is signed as "".
 */
public class RtcTokenBuilder {
    private static final String VERSION = "006";
    private static final int MESSAGE_VALID_SECONDS = 24 * 3600;
    private static final short JOIN_CHANNEL = 1;
    private static final short PUBLISH_AUDIO_STREAM = 2;
    private static final short PUBLISH_VIDEO_STREAM = 3;
    private static final short PUBLISH_DATA_STREAM = 4;
    private static final SecureRandom RANDOM = new SecureRandom();

    public enum Role {
        /** Joins and sends audio, video and data. */
        Role_Publisher,
        /** Joins and only receives. */
        Role_Subscriber,
    }

    public String buildTokenWithUid(String appId, String appCertificate, String channelName, int uid,
                                    Role role, int privilegeTs) {
        String account = uid == 0 ? "" : String.valueOf(uid & 0xFFFFFFFFL);
        TreeMap<Short, Integer> privileges = new TreeMap<>();
        privileges.put(JOIN_CHANNEL, privilegeTs);
        if (role == Role.Role_Publisher) {
            privileges.put(PUBLISH_AUDIO_STREAM, privilegeTs);
            privileges.put(PUBLISH_VIDEO_STREAM, privilegeTs);
            privileges.put(PUBLISH_DATA_STREAM, privilegeTs);
        }
        int expire = (int) (System.currentTimeMillis() / 1000) + MESSAGE_VALID_SECONDS;
        byte[] message = new Message(RANDOM.nextInt(), expire, privileges).marshal(new ByteBuf()).asBytes();
        byte[] head = bytes(appId + channelName + account);
        byte[] toSign = Arrays.copyOf(head, head.length + message.length);
        System.arraycopy(message, 0, toSign, head.length, message.length);
        Content content = new Content(hmacSha256(appCertificate, toSign), crc32(channelName), crc32(account), message);
        return VERSION + appId + Base64.encodeToString(content.marshal(new ByteBuf()).asBytes(), Base64.NO_WRAP);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static int crc32(String s) {
        CRC32 crc = new CRC32();
        crc.update(bytes(s));
        return (int) crc.getValue();
    }

    private static byte[] hmacSha256(String key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(bytes(key), "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed part: salt, expiry and privileges. */
    private static class Message implements Packable {
        final int salt;
        final int ts;
        final TreeMap<Short, Integer> privileges;

        Message(int salt, int ts, TreeMap<Short, Integer> privileges) {
            this.salt = salt;
            this.ts = ts;
            this.privileges = privileges;
        }

        @Override
        public ByteBuf marshal(ByteBuf out) {
            return out.put(salt).put(ts).put(privileges);
        }
    }

    /** What the token carries after the app id. */
    private static class Content implements Packable {
        final byte[] signature;
        final int crcChannelName;
        final int crcUid;
        final byte[] rawMessage;

        Content(byte[] signature, int crcChannelName, int crcUid, byte[] rawMessage) {
            this.signature = signature;
            this.crcChannelName = crcChannelName;
            this.crcUid = crcUid;
            this.rawMessage = rawMessage;
        }

        @Override
        public ByteBuf marshal(ByteBuf out) {
            return out.put(signature).put(crcChannelName).put(crcUid).put(rawMessage);
        }
    }
}
