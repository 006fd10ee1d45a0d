/*
 * Stand-in for the platform SDK certificate helper: tells whether a certificate in a key store
 * file is past its end date. A store that cannot be read is not reported as expired; loading it
 * for use reports the error.
 */
package com.huawei.bsp.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Collections;

public final class CertificateUtil {
    private CertificateUtil() {
    }

    public static boolean isCertificateExpired(String path, String type, String password) {
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            KeyStore keyStore = KeyStore.getInstance(type);
            keyStore.load(in, password == null ? null : password.toCharArray());
            for (String alias : Collections.list(keyStore.aliases())) {
                Certificate cert = keyStore.getCertificate(alias);
                if (cert instanceof X509Certificate) {
                    ((X509Certificate) cert).checkValidity();
                }
            }
            return false;
        } catch (CertificateExpiredException e) {
            return true;
        } catch (IOException | GeneralSecurityException e) {
            return false;
        }
    }
}
