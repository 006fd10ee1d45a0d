/*
 * Stand-in for the platform deploy file helper: gives the text of a file, read as UTF-8.
 */
package com.huawei.bsp.deploy.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class JsonFileUtil {
    private JsonFileUtil() {
    }

    public static String getJsonString(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
