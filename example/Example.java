/*
 * Generates a 16-character password, encrypts it with EncryptUtil and decrypts the result,
 * printing all three forms. It then prints a success response wrapping a one-entry map, and an
 * input error response with a code and message, each serialized to JSON text by JsonUtil.
 */
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;
import com.huawei.cloudsop.snb.response.InputErrorResponse;
import com.huawei.cloudsop.snb.response.SuccessResponseV2;
import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;
import com.huawei.ies.south.common.ssl.randomsecure.util.SecurePassCreator;

import java.nio.file.Files;
import java.util.Collections;

/**
 * Calls a few core jobs of the library as a caller would and prints what comes back.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Set before the first EncryptUtil call, so anything that reads this property finds a
        // fresh, empty temporary directory.
        System.setProperty("CIPHER_KEY_DIR", Files.createTempDirectory("cipher-keys").toString());

        char[] password = new SecurePassCreator().getSecurePass(16);
        char[] encrypted = EncryptUtil.encrypt(password);
        char[] decrypted = EncryptUtil.decrypt(encrypted);
        System.out.println("password:  " + String.valueOf(password));
        System.out.println("encrypted: " + String.valueOf(encrypted));
        System.out.println("decrypted: " + String.valueOf(decrypted));

        System.out.println(JsonUtil.parse2JsonStr(new SuccessResponseV2(Collections.singletonMap("name", "south"))));
        System.out.println(JsonUtil.parse2JsonStr(new InputErrorResponse("1001", "port is not a number")));
    }
}
