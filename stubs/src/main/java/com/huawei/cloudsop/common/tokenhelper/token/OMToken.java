/*
 * Stand-in for the platform token helper's user token: the role ids of the signed-in user.
 */
package com.huawei.cloudsop.common.tokenhelper.token;

import java.util.List;

public class OMToken {
    private final List<Integer> roleIds;

    public OMToken(List<Integer> roleIds) {
        this.roleIds = roleIds;
    }

    public List<Integer> getRoleIds() {
        return roleIds;
    }
}
