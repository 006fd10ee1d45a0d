/*
 * Stand-in for the platform SDK key store helper: PKCS12 stores come from the Bouncy Castle
 * provider, other types from the JDK.
 */
package com.huawei.cloudsop.snb.sdk.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchProviderException;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class KeyStoreUtils {
    private KeyStoreUtils() {
    }

    public static void addBCProvider() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public static KeyStore getKeyStore(String type) throws KeyStoreException, NoSuchProviderException {
        if ("PKCS12".equalsIgnoreCase(type)) {
            addBCProvider();
            return KeyStore.getInstance(type, BouncyCastleProvider.PROVIDER_NAME);
        }
        return KeyStore.getInstance(type);
    }
}
