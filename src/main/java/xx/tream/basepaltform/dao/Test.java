/*
 * Prints what Md5EncryptUtil.encrypt returns for a fixed sample input.
 */
package xx.tream.basepaltform.dao;

import xx.tream.basepaltform.util.Md5EncryptUtil;

public class Test {

    public static void main(String[] args) {

        String pass = Md5EncryptUtil.encrypt("123456");
        System.out.println(pass);
    }
}
