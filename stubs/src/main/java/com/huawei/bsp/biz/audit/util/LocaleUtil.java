/*
 * Stand-in for the platform SDK audit locale helper: the second language of audit logs is the
 * setting SECOND_LANG (e.g. en_US, the default).
 */
package com.huawei.bsp.biz.audit.util;

import com.huawei.bsp.deploy.util.SystemUtil;

import java.util.Locale;

public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static Locale getSecondLang() {
        String lang = SystemUtil.getenv("SECOND_LANG");
        return Locale.forLanguageTag((lang == null || lang.isBlank() ? "en_US" : lang).replace('_', '-'));
    }
}
