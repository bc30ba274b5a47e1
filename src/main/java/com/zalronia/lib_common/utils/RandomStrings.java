/*
 * Builds a string of random letters and digits, then appends the current time in milliseconds.
 */
package com.zalronia.lib_common.utils;

import java.util.Random;

public class RandomStrings {

    public static String randomString(int length) {
        String val = "";
        Random random = new Random();

        //参数length，表示生成几位随机数
        for(int i = 0; i < length; i++) {

            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if( "char".equalsIgnoreCase(charOrNum) ) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // Base 65 or 97 plus 0 to 25 gives only A–Z or a–z.
                val += (char)(random.nextInt(26) + temp);
            } else if( "num".equalsIgnoreCase(charOrNum) ) {
                val += String.valueOf(random.nextInt(10));
            }
        }

        // A length of 0 or less skips the loop, leaving only the milliseconds.
        val  += TimeUtils.currentTimeMillis();

        return val;
    }

}
