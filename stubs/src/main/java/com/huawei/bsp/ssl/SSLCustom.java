/*
 * Stand-in for the platform SDK SSL customisation: the caller tells how a store name becomes a
 * full path and how an encrypted store password is decrypted.
 */
package com.huawei.bsp.ssl;

public abstract class SSLCustom {
    public abstract String getFullPath(String fileName);

    public abstract char[] decode(char[] cypherText);
}
