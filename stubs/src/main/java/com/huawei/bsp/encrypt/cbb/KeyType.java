/*
 * Stand-in for the platform cipher key types; only the local key is used here.
 */
package com.huawei.bsp.encrypt.cbb;

public enum KeyType {
    LOCAL
}
