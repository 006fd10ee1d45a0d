/*
 * Stand-in for the platform token helper's decrypted user token: the signed-in user's name and
 * domain.
 */
package com.huawei.cloudsop.common.tokenhelper.token;

public class TokenMapObj {
    private final String userName;

    private final String domainName;

    public TokenMapObj(String userName, String domainName) {
        this.userName = userName;
        this.domainName = domainName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDomainName() {
        return domainName;
    }
}
