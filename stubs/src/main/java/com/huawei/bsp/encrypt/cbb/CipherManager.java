/*
 * Stand-in for the platform cipher: AES-256-GCM with a random IV and one key per domain, kept
 * in a file under the folder named by the setting CIPHER_KEY_DIR (created owner-only on first
 * use). The cipher text is Base64 of IV and sealed data.
 */
package com.huawei.bsp.encrypt.cbb;

import com.huawei.bsp.deploy.util.SystemUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherManager {
    private static final CipherManager INSTANCE = new CipherManager();

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private final SecureRandom random = new SecureRandom();

    private CipherManager() {
    }

    public static CipherManager getInstance() {
        return INSTANCE;
    }

    public char[] encryptV2(char[] plain, KeyType keyType, String domain) throws CipherException {
        byte[] data = toBytes(plain);
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(domain), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
            return Base64.getEncoder().encodeToString(out).toCharArray();
        } catch (GeneralSecurityException | IOException e) {
            throw new CipherException("encrypt failed", e);
        } finally {
            Arrays.fill(data, (byte) 0);
        }
    }

    public char[] decryptV2(char[] cipherText, KeyType keyType, String domain) throws CipherException {
        try {
            byte[] in = Base64.getDecoder().decode(new String(cipherText));
            if (in.length <= IV_LENGTH) {
                throw new IllegalArgumentException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(domain), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(plain));
            Arrays.fill(plain, (byte) 0);
            return Arrays.copyOfRange(chars.array(), chars.position(), chars.limit());
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            throw new CipherException("decrypt failed", e);
        }
    }

    private static byte[] toBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
    }

    private synchronized SecretKey key(String domain) throws IOException, GeneralSecurityException {
        String dir = SystemUtil.getenv("CIPHER_KEY_DIR");
        Path folder = dir != null ? Paths.get(dir) : Paths.get(System.getProperty("user.home"), ".cipher_keys");
        Path file = folder.resolve(domain + ".key");
        if (!Files.exists(file)) {
            Files.createDirectories(folder);
            Files.setPosixFilePermissions(folder, PosixFilePermissions.fromString("rwx------"));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256, random);
            Files.write(file, generator.generateKey().getEncoded());
            Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-------"));
        }
        return new SecretKeySpec(Files.readAllBytes(file), "AES");
    }
}
