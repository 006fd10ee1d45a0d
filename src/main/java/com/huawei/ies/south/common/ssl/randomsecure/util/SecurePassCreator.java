package com.huawei.ies.south.common.ssl.randomsecure.util;

import java.security.SecureRandom;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 安全密钥创建器
 *
 */
public class SecurePassCreator {
    /**
     * 默认特殊字符
     */
    private static final String SPECIAL_CHAR = "~@#^*-_+[{}]:./?}";

    private static final int DIGIT_TYPE = 0;

    private static final int UPPER_CHAR_TYPE = 1;

    private static final int LOWER_CHAR_TYPE = 2;

    private static final int SPECIAL_CHAR_TYPE = 3;

    /**
     * Empty until setArrayContents runs, which is why getSecurePass fills the arrays before
     * drawing.
     */
    private char[] digits = new char[0];

    private char[] upperCase = new char[0];

    private char[] lowerCase = new char[0];

    /**
     * Shared by every call on this instance and reset at the start of each call, so one instance
     * must serve one call at a time.
     */
    private final StringBuffer passBuffer = new StringBuffer();

    /**
     * security password creator
     *
     * @param length password length
     * @return security password
     */
    public char[] getSecurePass(int length) {
        setArrayContents();
        passBuffer.setLength(0);
        final SecureRandom random = new SecureRandom();
        // length must be at least 5, or one of the nextInt bounds becomes zero or negative and
        // throws IllegalArgumentException. Example for 8: digits 1..3; with 3 digits, uppercase
        // 1..2; with 2 uppercase, lowercase 1; special 2.
        int digitNum = random.nextInt(length / 2 - 1) + 1;
        setContent(digitNum, DIGIT_TYPE);
        int uppercaseNum = random.nextInt(length - digitNum - 3) + 1;
        setContent(uppercaseNum, UPPER_CHAR_TYPE);
        int lowerNum = random.nextInt(length - (digitNum + uppercaseNum) - 2) + 1;
        setContent(lowerNum, LOWER_CHAR_TYPE);
        // The earlier bounds keep this at 2 or more, and the four counts always add up to length,
        // so passBuffer fills pass exactly.
        int specialNum = length - digitNum - uppercaseNum - lowerNum;
        setContent(specialNum, SPECIAL_CHAR_TYPE);
        char[] pass = new char[length];
        passBuffer.getChars(0, passBuffer.length(), pass, 0);
        // Characters are appended grouped by type, so the shuffle removes the fixed
        // digit-upper-lower-special order.
        ArrayUtils.shuffle(pass, random);
        return pass;
    }

    /**
     * 根据类型设置数量
     *
     * @param num  num
     * @param type type
     */
    private void setContent(int num, int type) {
        for (int i = 0; i < num; i++) {
            setPwd(type);
        }
    }

    private void setArrayContents() {
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < 10; index++) {
            buffer.append(index);
        }
        digits = buffer.toString().toCharArray();
        buffer = new StringBuffer();
        for (char aChar = 'A'; aChar < 'Z'; aChar++) {
            buffer.append(aChar);
        }
        upperCase = buffer.toString().toCharArray();
        buffer = new StringBuffer();
        for (char aChar = 'a'; aChar < 'z'; aChar++) {
            buffer.append(aChar);
        }
        lowerCase = buffer.toString().toCharArray();
    }

    /**
     * 根据随机数，取出对应数值
     */
    private void setPwd(int type) {
        int random = getRandom(type);
        switch (type) {
            case DIGIT_TYPE:
                passBuffer.append(digits[random]);
                break;
            case UPPER_CHAR_TYPE:
                passBuffer.append(upperCase[random]);
                break;
            case LOWER_CHAR_TYPE:
                passBuffer.append(lowerCase[random]);
                break;
            case SPECIAL_CHAR_TYPE:
                passBuffer.append(SPECIAL_CHAR.toCharArray()[random]);
                break;
            default:
                break;
        }
    }

    /**
     * 获取随机数
     */
    private int getRandom(int type) {
        final SecureRandom random = new SecureRandom();
        switch (type) {
            case DIGIT_TYPE:
                // 数字
                return random.nextInt(digits.length - 1) + 1;
            case UPPER_CHAR_TYPE:
                // 大写字母
                return random.nextInt(upperCase.length - 1) + 1;
            case LOWER_CHAR_TYPE:
                // 小写字母
                return random.nextInt(lowerCase.length - 1) + 1;
            case SPECIAL_CHAR_TYPE:
                // 特殊字符
                return random.nextInt(SPECIAL_CHAR.toCharArray().length - 1) + 1;
            default:
                return 0;
        }
    }
}
