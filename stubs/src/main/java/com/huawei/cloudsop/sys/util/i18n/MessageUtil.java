/*
 * Stand-in for the platform message texts: a ResourceBundle whose base name is the setting
 * I18N_BUNDLE (default i18n/messages). A key it lacks gives "!" + key + "!".
 */
package com.huawei.cloudsop.sys.util.i18n;

import com.huawei.bsp.deploy.util.SystemUtil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class MessageUtil {
    private MessageUtil() {
    }

    public static String getMessage(String key) {
        return getMessage(key, Locale.getDefault());
    }

    public static String getMessage(String key, Locale locale) {
        try {
            return bundle(locale).getString(key);
        } catch (MissingResourceException | NullPointerException e) {
            return "!" + key + "!";
        }
    }

    public static boolean isHaveString(String key) {
        try {
            return key != null && bundle(Locale.getDefault()).containsKey(key);
        } catch (MissingResourceException e) {
            return false;
        }
    }

    private static ResourceBundle bundle(Locale locale) {
        String baseName = SystemUtil.getenv("I18N_BUNDLE");
        return ResourceBundle.getBundle(baseName != null ? baseName : "i18n/messages", locale);
    }
}
