/*
 * Hashes text with MD5 and returns the digest as lowercase hex; it is used for stored passwords.
 */
package xx.tream.basepaltform.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密工具类
 */
public class Md5EncryptUtil {

    /**
     * 取字符串 UTF-8 字节的 MD5，返回32位小写十六进制
     * @param str
     * @return
     */
    public static String encrypt(String str) {
        try {
            // UTF-8 is stated explicitly so the digest does not depend on the platform's default
            // charset; a null argument throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The %02x format gives two digits for each byte and maps negative bytes into 0 to
                // 255, so byte -1 becomes ff, and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The platform is required to provide MD5, so this is only reached in an unusual
            // runtime.
            throw new RuntimeException("MD5 加密出现异常！", e);
        }
    }
}
