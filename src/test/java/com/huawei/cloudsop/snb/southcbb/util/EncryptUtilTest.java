/*
 * Checks EncryptUtil's encrypt/decrypt round trip, its empty results on bad input, decoding of the
 * params JSON, HMAC and array wiping. Keys are kept in a temporary directory through
 * CIPHER_KEY_DIR, which is set once before all tests.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptUtilTest {
    @TempDir
    static Path keyDir;

    @BeforeAll
    static void keys() {
        System.setProperty("CIPHER_KEY_DIR", keyDir.toString());
    }

    @Test
    void encryptThenDecryptGivesTheInputBack() {
        // Non-ASCII characters exercise the conversion between chars and bytes in both directions,
        // and the sealed text must not contain the plain text.
        char[] secret = "pässwörd-1".toCharArray();
        char[] sealed = EncryptUtil.encrypt(secret);
        assertFalse(String.valueOf(sealed).contains("pässwörd"));
        assertArrayEquals(secret, EncryptUtil.decrypt(sealed));
    }

    @Test
    void damagedOrMissingInputGivesEmptyResults() {
        char[] sealed = EncryptUtil.encrypt("secret".toCharArray());
        // Sets the middle character to 'A', or to 'B' if it already was 'A', so that exactly one
        // character differs. Decryption then gives an empty array rather than throwing.
        sealed[sealed.length / 2] = sealed[sealed.length / 2] == 'A' ? 'B' : 'A';
        assertEquals(0, EncryptUtil.decrypt(sealed).length);
        assertEquals(0, EncryptUtil.decrypt("not base64 !".toCharArray()).length);
        assertEquals(0, EncryptUtil.decrypt(null).length);
        assertEquals(0, EncryptUtil.encrypt(null).length);
        // getAuthParams gives an empty map for damaged or null input.
        assertTrue(EncryptUtil.getAuthParams(String.valueOf(sealed)).isEmpty());
        assertTrue(EncryptUtil.getAuthParams((String) null).isEmpty());
    }

    @Test
    void authParamsAreTheDecryptedJsonMap() {
        char[] sealed = EncryptUtil.encrypt("{\"user\":\"admin\",\"port\":8443}".toCharArray());
        Map params = EncryptUtil.getAuthParams(String.valueOf(sealed));
        assertEquals("admin", params.get("user"));
        // JSON numbers come back as a Number, so the value is compared through intValue.
        assertEquals(8443, ((Number) params.get("port")).intValue());
    }

    @Test
    void hmacUsesTheLowercasedKey() throws Exception {
        // The expected value is computed with the JDK's HmacSHA256 over the lowercased key
        // "key-i", then Base64-encoded.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("key-i".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal("text".getBytes(StandardCharsets.UTF_8)));
        // the same on every host, also where the default locale lowercases 'I' to a dotless i
        Locale host = Locale.getDefault();
        // Under the Turkish locale, 'I' lowercases to a dotless i, which would give a different
        // key if the default locale were used. The host locale is restored in finally.
        Locale.setDefault(new Locale("tr", "TR"));
        char[] result;
        try {
            result = EncryptUtil.hmacSHA256Encrypt("KEY-I".toCharArray(), "text".toCharArray());
        } finally {
            Locale.setDefault(host);
        }
        assertEquals(expected, String.valueOf(result));
        // A 32-byte SHA-256 digest is 44 characters long in padded Base64.
        assertEquals(44, result.length);
    }

    @Test
    void clearMessageWipesCharsToZeroAndBytesToMinus128() {
        char[] chars = "abc".toCharArray();
        byte[] bytes = {1, 2};
        EncryptUtil.clearMessage(chars);
        EncryptUtil.clearMessage(bytes);
        // Chars are set to zero and bytes to -128, which is Byte.MIN_VALUE. A null array is
        // ignored without an exception.
        assertArrayEquals(new char[3], chars);
        assertArrayEquals(new byte[] {-128, -128}, bytes);
        EncryptUtil.clearMessage((char[]) null);
    }
}
