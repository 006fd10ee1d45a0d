/*
 * Helpers for certificate handling: they pick entries from a CertInfo array by type, decrypt
 * protected text with CipherManager's local key, and fill char buffers with zeros afterwards. The
 * type filters compare getCertType case-insensitively and accept a null array.
 */
package com.huawei.ies.south.common.ssl;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.ies.south.common.ssl.model.CertInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 证书使用的辅助类
 *
 */
public final class CertApplyUtil {
    /**
     * Returns the first entry whose type is KEY, ignoring case, and ignores any later KEY entries;
     * it returns null when the array is null or holds no KEY entry.
     */
    public static CertInfo getKeyCertInfo(CertInfo[] certs) {
        if (certs == null) {
            return null;
        }
        for (CertInfo certInfo : certs) {
            if ("KEY".equalsIgnoreCase(certInfo.getCertType())) {
                return certInfo;
            }
        }
        return null;
    }

    /**
     * Collects every TRUST entry in array order; a null array, or one with no match, gives an
     * empty list rather than null.
     */
    public static List<CertInfo> getTrustCertInfo(CertInfo[] certs) {
        if (certs == null) {
            return new ArrayList<CertInfo>();
        }
        List<CertInfo> list = new ArrayList<CertInfo>();
        for (CertInfo certInfo : certs) {
            if ("TRUST".equalsIgnoreCase(certInfo.getCertType())) {
                list.add(certInfo);
            }
        }
        return list;
    }

    /**
     * Same filtering as getTrustCertInfo, applied to CRL entries.
     */
    public static List<CertInfo> getCrlCertInfo(CertInfo[] certs) {
        if (certs == null) {
            return new ArrayList<CertInfo>();
        }
        List<CertInfo> list = new ArrayList<CertInfo>();
        for (CertInfo certInfo : certs) {
            if ("CRL".equalsIgnoreCase(certInfo.getCertType())) {
                list.add(certInfo);
            }
        }
        return list;
    }

    /**
     * 解密
     */
    public static char[] decode(String chars) throws SslException {
        // Null input yields an empty array, not null, so the result can always be passed to
        // clearChars.
        if (chars == null) {
            return new char[0];
        }
        return decode(chars.toCharArray());
    }

    /**
     * 解密
     */
    public static char[] decode(char[] inputArr) throws SslException {
        if (inputArr == null) {
            return new char[0];
        }
        char[] outputArr = null;
        try {
            CipherManager cm = CipherManager.getInstance();
            // Decrypts with the LOCAL key type under the common_local key name; a CipherException
            // becomes an SslException with a fixed message.
            outputArr = cm.decryptV2(inputArr, KeyType.LOCAL, "common_local");
        } catch (CipherException ex) {
            throw new SslException("bad text to decrypt.");
        }
        return outputArr;
    }

    /**
     * Overwrites every element with the zero character so that decrypted text does not stay in the
     * buffer; a null buffer is ignored.
     */
    public static void clearChars(char[] chars) {
        if (chars != null) {
            Arrays.fill(chars, '\0');
        }
    }
}
