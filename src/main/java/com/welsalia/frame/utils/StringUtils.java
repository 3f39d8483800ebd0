/*
 * Groups static string helpers: the last segment of a slash-separated string, replacement of
 * escaped unicode and hex byte sequences with the characters they encode, and a lowercase hex MD5
 * digest. The methods share no state.
 */
package com.welsalia.frame.utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 获取文件名称
     */
    public static String getFileName(String url) {
        // A null url throws NullPointerException. split drops trailing empty strings, so
        // "img/a.png" gives "a.png", "img/a/" gives "a", and a string made only of slashes gives
        // an empty array and therefore null.
        String[] parts = url.split("/");
        if (parts == null || parts.length == 0) return null;
        return parts[parts.length - 1];
    }


    /**
     * unicode编码 转 txt
     */
    public static String unicodeToString(String string) {
        //\ud83d\ude12这样的字符正则
        Pattern pattern = Pattern.compile("(\\\\\\\\u(\\p{XDigit}{4}))");
        //查找符合正则表达式的字符串
        Matcher matcher = pattern.matcher(string);
        //循环遍历
        while (matcher.find()) {
            //code为unicode编码后四位
            char code = (char) Integer.parseInt(matcher.group(2), 16);
            //将每个符合正则表达式的字符串替换为转码后的字符
            string = string.replace(matcher.group(1), code + "");
        }
        // In the loop above, each match's four hex digits become one char, so "0041" parses to 65,
        // and every copy of the matched text is replaced. The matcher keeps scanning the original
        // input, because it was built before any replacement.
        return string;
    }

    /**
     * hex编码 转 txt
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String hexToString(String value) {
        /**例子
         * 编码前：   👌 【👌】
         * 编码后：\ud83d\udc4c 【\\xf0\\x9f\\x91\\x8c】
         * 需求:   把【】里面的乱码解析出来, 并拼接成 👌
         */
        String hexStr = "(\\\\\\\\x[0-9A-Fa-f]{2})+";//"+" ：限定符，前面的内容可以多次。
        // Each match is a run of one or more escaped byte pairs, so a multibyte character is
        // decoded from a single run.
        Pattern patten = Pattern.compile(hexStr);
        Matcher matcher = patten.matcher(value);

        //key = 乱码, value=hex编码
        Map<String, String> map = new TreeMap<>();
        //List<String> ：乱码组成的集合
        List<String> list = new LinkedList<>();
        while (matcher.find()) {
            String escaped = matcher.group(0);
            //删掉斜杠，留16进制
            String hex = escaped.replaceAll("\\\\\\\\x", "");
            //16进制结果，转换为10进制
            byte[] bytes = new byte[hex.length() / 2];
            // Hex pairs become bytes in order: "4142" gives 0x41 and 0x42, which decode as UTF-8
            // to "AB".
            for (int i = 0; i < bytes.length; i++) {
                int s = i * 2;
                int e = s + 2;
                String pair = hex.substring(s, e);
                bytes[i] = (byte) Integer.parseInt(pair, 16);
            }
            // 10进制byte结果，转换为转换为字符串
            try {
                String decoded = new String(bytes, "UTF-8");
                // Entries are keyed by the decoded text. A repeated run reuses the same key, and
                // its second replace finds nothing left to change.
                map.put(decoded, escaped);
                list.add(decoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // 根据乱码的hex编码，重新替换源字符串；
        if (list.size() > 0) {
            //倒序，防止  [👌，=    [👌=   的处理，=限制替换范围
            list.sort(Comparator.reverseOrder());
            // The reverse sort puts a string before any of its prefixes, so "AB" comes before "A".
            // Each pass swaps the escaped run stored for that text with the decoded text.
            for (String k : list) {
                //替换掉value里面的 旧值
                value = value.replace(map.get(k), k);
            }
        }
        return value;
    }

    /**
     * md5加密
     */
    public static String strToMd5(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // Returns an empty string if the MD5 algorithm cannot be obtained.
            return "";
        }
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            // Each char is cast to one byte and keeps its low 8 bits, so 'a' (97) becomes 97.
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = messageDigest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            // Values below 16 get a leading zero, so 10 gives "0a" and the 16 digest bytes yield
            // 32 hex characters.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

}
