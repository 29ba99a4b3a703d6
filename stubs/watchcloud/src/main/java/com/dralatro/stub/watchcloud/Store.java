/* Stand-in for the watch cloud (not reachable from here): what the cloud keeps, held in memory for
   one run. Accounts, the codes it "sends" by SMS, captchas and uploaded files; other commands keep
   their own state in table(name, ...). */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

public final class Store {

    /** One parent's account, as the login reply and the account commands read and write it. */
    public static final class Account {
        public final String id;
        public final String phone;
        /** md5 of the password, the form that PushApi's login auth is built on. */
        public volatile String pwdMd5;
        /** Issued at each password login; a token login ("auth" = token) must present it. */
        public volatile String token = "";
        public volatile long expire;
        public volatile String nickname = "";
        public volatile int mute;
        /** The device the user follows ("set"/"current"). */
        public volatile String current = "";
        /** Bound watches, deviceId to the entry the bound-device list answers with. */
        public final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** Changes whenever devices change; the app compares it with its stored tag. */
        public volatile int devicesTag;
        /** Account-level settings sent without a device id (push id and the like). */
        public final JsonObject settings = new JsonObject();

        Account(String id, String phone, String pwdMd5) {
            this.id = id;
            this.phone = phone;
            this.pwdMd5 = pwdMd5;
        }
    }

    /** A verification code sent by SMS, with the serial that the reply handed out. */
    public static final class Sms {
        public final String serial, code, text;
        public final long time = System.currentTimeMillis();

        Sms(String serial, String code) {
            this.serial = serial;
            this.code = code;
            this.text = "【手表云】您的验证码是" + code + "，10分钟内有效。";
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Sms> sms = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Uploaded files by "kind/name", e.g. "avatar/86012..." or "image/1a2b.jpg". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Object> tables = new ConcurrentHashMap<>();

    public Account account(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    public Account accountById(String id) {
        for (Account a : byPhone.values()) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    public Collection<Account> accounts() {
        return byPhone.values();
    }

    /** Null when the phone already has an account. */
    public synchronized Account createAccount(String phone, String password) {
        if (byPhone.containsKey(phone)) return null;
        Account a = new Account("U" + nextUserId.getAndIncrement(), phone, md5(password));
        byPhone.put(phone, a);
        return a;
    }

    public Account removeAccount(String phone) {
        return byPhone.remove(phone);
    }

    /** Sends a new code to phone; returns it with the serial that must come back with it. */
    public Sms sendSms(String phone) {
        Sms s = new Sms(random(12), digits(6));
        sms.put(phone, s);
        return s;
    }

    /** The last SMS sent to phone (what the phone's owner would read), or null. */
    public Sms lastSms(String phone) {
        return sms.get(phone);
    }

    /** True once, when serial and code are those of the last unexpired SMS to phone. */
    public boolean useSms(String phone, String serial, String code) {
        Sms s = sms.get(phone);
        if (s == null || !s.code.equals(code) || (serial != null && !serial.isEmpty() && !s.serial.equals(serial))
                || System.currentTimeMillis() - s.time > 10 * 60 * 1000) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    public String newCaptcha(String text) {
        String id = random(16);
        captchas.put(id, text);
        return id;
    }

    /** The text a captcha shows, for whoever reads the picture (tests). */
    public String captchaText(String id) {
        return id == null ? null : captchas.get(id);
    }

    /** True once, when text is what captcha id shows. */
    public boolean useCaptcha(String id, String text) {
        String expected = id == null ? null : captchas.remove(id);
        return expected != null && expected.equalsIgnoreCase(text);
    }

    /** State of a command module, created on first use. */
    @SuppressWarnings("unchecked")
    public <T> T table(String name, Supplier<T> init) {
        return (T) tables.computeIfAbsent(name, n -> init.get());
    }

    public static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    public static String random(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    /** Lower-case hex md5 of the UTF-8 bytes, as StringUtil.getMd5 gives it. */
    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
