/*
 * Wraps CipherManager's V2 encryption and decryption for char arrays, using the local key type and
 * one fixed shared-key mode. It also overwrites char and byte buffers, decrypts an encrypted JSON
 * text into a Map and computes a Base64 HMAC-SHA256. Secrets pass through char arrays that
 * clearMessage can overwrite after use.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public final class EncryptUtil
{
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(EncryptUtil.class);
    
    private static final String SHARED_KEY_MODE = "common_local";
    
    private static final String HMAC_SHA256 = "HmacSHA256";
    
    private static final String UTF8 = "UTF-8";
    
    public static char[] encrypt(char[] message)
    {
        if (null == message)
        {
            LOGGER.error("encrypt fail, message is null.");
            // Null input gives an empty array, but a CipherException gives null, so callers have
            // to treat both null and length 0 as failure.
            return new char[0];
        }
        char[] cipheredMsg = null;
        try
        {
            CipherManager cipher = CipherManager.getInstance();
            cipheredMsg = cipher.encryptV2(message, KeyType.LOCAL, SHARED_KEY_MODE);
        }
        catch (CipherException e)
        {
            LOGGER.error("encrypt message error.");
        }
        return cipheredMsg;
    }
    
    public static char[] decrypt(char[] cipheredMsg)
    {
        if (null == cipheredMsg)
        {
            LOGGER.error("decrypt fail, cipheredMsg is null.");
            return new char[0];
        }
        // Starting from an empty array means a CipherException also yields an empty array, the
        // same as null input.
        char[] message = new char[0];
        try
        {
            CipherManager cipher = CipherManager.getInstance();
            message = cipher.decryptV2(cipheredMsg, KeyType.LOCAL, SHARED_KEY_MODE);
        }
        catch (CipherException e)
        {
            LOGGER.error("decrypt message error, CipherException.");
        }
        return message;
    }
    
    public static void clearMessage(char[] message)
    {
        if (null == message)
        {
            LOGGER.error("clearMessage fail, the message is null.");
            return;
        }
        // Fills with '\0' in place; the char overload logs a null argument, while the byte
        // overload returns silently.
        Arrays.fill(message, '\000');
    }
    
    public static void clearMessage(byte[] message)
    {
        if (null == message) {
            return;
        }
        // (byte)128 wraps to -128, which is the value written to every byte.
        Arrays.fill(message, (byte)128);
    }
    
    public static Map getAuthParams(char[] encryptParams)
    {
        char[] decryptedParams = decrypt(encryptParams);
        // Null input and a decrypt failure both arrive here as an empty array and give an empty
        // HashMap without any parsing.
        if ((decryptedParams == null) || (decryptedParams.length == 0)) {
            return new HashMap();
        }
        // The String is built before the buffer is wiped because the JSON parse needs the text
        // after the wipe.
        String authPara = String.valueOf(decryptedParams);
        clearMessage(decryptedParams);
        return JsonUtil.parse2Map(authPara);
    }
    
    public static Map getAuthParams(String encryptParams)
    {
        if (encryptParams == null)
        {
            LOGGER.error("getAuthParams fail, encryptParams is null.");
            return new HashMap();
        }
        return getAuthParams(encryptParams.toCharArray());
    }
    
    /**
     * The key is lowercased with the root locale first, so keys that differ only in case give
     * the same MAC on every host. The result is the 32-byte digest in Base64, which is 44 chars.
     */
    public static char[] hmacSHA256Encrypt(char[] key, char[] srcText)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException
    {
        String keyIn = String.valueOf(key);
        String srcTextIn = String.valueOf(srcText);
        keyIn = keyIn.toLowerCase(Locale.ROOT);
        Mac mac = Mac.getInstance(HMAC_SHA256);
        // Key and text are both encoded as UTF-8, so non-ASCII characters affect the MAC through
        // their UTF-8 bytes.
        mac.init(new SecretKeySpec(keyIn.getBytes(UTF8), mac.getAlgorithm()));
        mac.update(srcTextIn.getBytes(UTF8));
        byte[] result = mac.doFinal();
        return new String(Base64.encodeBase64(result), UTF8).toCharArray();
    }
}
