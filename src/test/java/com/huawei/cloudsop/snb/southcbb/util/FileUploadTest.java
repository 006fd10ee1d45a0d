/*
 * Checks that FileUpload parses a hand-built multipart POST. request() writes two form fields and
 * one file part into a byte array and serves it through a dynamic proxy of HttpServletRequest.
 * uploadFolder points OSS_ROOT at a JUnit temporary folder and sets APP_NAME before any test, so a
 * part written to disk lands under that folder. The tests cover an accepted certificate with its
 * form fields, a set of rejected file names, and the size limit with the constructor that replaces
 * the limit and the name pattern.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.cloudsop.snb.cert.TestCerts;
import com.huawei.testutil.PlatformServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileUploadBase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUploadTest {
    /**
     * Used in both the Content-Type header and every delimiter line, so the parser finds the parts
     * only while the two agree.
     */
    private static final String BOUNDARY = "b0undary";

    @TempDir
    static Path ossRoot;

    @BeforeAll
    static void uploadFolder() {
        // Set in @BeforeAll, which runs before any FileUpload is built; the @TempDir field is
        // static, so it is already filled here.
        System.setProperty("OSS_ROOT", ossRoot.toString());
        System.setProperty("APP_NAME", "south");
    }

    /** A multipart POST with the form fields charset=UTF-8 and remark="näme", then one file. */
    private static HttpServletRequest request(String fileName, byte[] data) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=";
        body.write((head + "\"charset\"\r\n\r\nUTF-8\r\n" + head + "\"remark\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        // Written on its own so the ä goes out as UTF-8 bytes; the charset field sent first
        // carries UTF-8, and the test expects "näme" back unchanged.
        body.write("näme\r\n".getBytes(StandardCharsets.UTF_8));
        body.write((head + "\"file\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
            .getBytes(StandardCharsets.UTF_8));
        body.write(data);
        // The closing delimiter: the leading CRLF ends the file data, and the trailing "--" marks
        // the last part.
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        ServletInputStream in = PlatformServer.body(body.toByteArray());
        int length = body.size();
        // Only the four calls below are answered; any other request method returns null.
        return (HttpServletRequest) Proxy.newProxyInstance(FileUploadTest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getContentType":
                        return "multipart/form-data; boundary=" + BOUNDARY;
                    case "getContentLength":
                        return length;
                    case "getMethod":
                        return "POST";
                    case "getInputStream":
                        return in;
                    default:
                        return null;
                }
            });
    }

    @Test
    void acceptsCertificateFileAndFormFields() throws Exception {
        // six PEM certificates: above the 4 KiB kept in memory, so the part passes through the
        // upload folder under OSS_ROOT/apps/APP_NAME/etc, and within the 10 KiB limit
        String pem = TestCerts.pem(TestCerts.cert(), null);
        byte[] cer = pem.repeat(6).getBytes(StandardCharsets.US_ASCII);
        // Guards the premise of the comment above: if the certificate's PEM size changes, this
        // check fails first.
        assertTrue(cer.length > 4096 && cer.length < 9000);
        FileUpload upload = new FileUpload();
        // A Windows-style path with an upper-case extension, which the test expects to be accepted
        // with postfix "cer" in lower case.
        assertTrue(upload.parseRequestParam(request("C:\\certs\\Server.CER", cer)));
        assertTrue(Files.isDirectory(ossRoot.resolve("apps/south/etc")));
        assertArrayEquals(cer, upload.getContent());
        assertEquals(pem.repeat(6), upload.getContentString());
        assertEquals("cer", upload.getRequestParamMap().get("postfix"));
        assertEquals("näme", upload.getRequestParamMap().get("remark"));
    }

    @Test
    void rejectsBadFileNames() throws Exception {
        byte[] data = "x".getBytes(StandardCharsets.US_ASCII);
        char[] longName = new char[65];
        Arrays.fill(longName, 'a');
        // Four rejects: a wrong extension, a '*' in the name, a 65-character stem and a name with
        // no dot. Each must leave the content empty and no postfix.
        for (String name : new String[] {"server.txt", "a*b.cer", new String(longName) + ".cer", "cer"}) {
            FileUpload upload = new FileUpload();
            assertFalse(upload.parseRequestParam(request(name, data)), name);
            assertEquals(0, upload.getContent().length);
            assertNull(upload.getRequestParamMap().get("postfix"));
        }
    }

    @Test
    void oversizedRequestThrows() throws Exception {
        // The file alone is one byte over the limit, and the parser must throw rather than return
        // false.
        byte[] big = new byte[(int) FileUpload.FILE_MAX_SIZE + 1];
        assertThrows(FileUploadBase.SizeLimitExceededException.class,
            () -> new FileUpload().parseRequestParam(request("big.cer", big)));
        // a caller's own limit and name pattern replace the defaults
        FileUpload upload = new FileUpload(FileUpload.FILE_MAX_SIZE * 2, ".{1,64}\\.pem");
        assertTrue(upload.parseRequestParam(request("big.pem", big)));
        assertEquals(big.length, upload.getContent().length);
    }
}
