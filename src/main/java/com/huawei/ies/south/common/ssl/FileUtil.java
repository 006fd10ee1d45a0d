/*
 * Sets owner-only read and write permission on a certificate file.
 */
package com.huawei.ies.south.common.ssl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * Description: 证书文件的辅助类
 *
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * 设置文件权限为仅属主可读写（600）
     */
    public static void setFilePermissions(File file) throws IOException {
        // Needs a POSIX file system. On others, Files.setPosixFilePermissions throws
        // UnsupportedOperationException.
        Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-------"));
    }
}
