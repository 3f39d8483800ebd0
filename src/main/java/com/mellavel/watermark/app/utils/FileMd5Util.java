/*
 * Computes MD5 hashes of files as 32-digit lowercase hex and can change a file's hash by appending
 * a random UUID line to it. refreshFileMd5 checks the path, appends through appendTxtToFile, then
 * rehashes the grown file with getMd5. A failure at any step shows up as a null result.
 */
package com.mellavel.watermark.app.utils;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class FileMd5Util {

    /**
     * 将uuid追加到文件末尾。
     *
     * @param uuid 生成的uuid
     */
    private static String appendTxtToFile(File file, String uuid) {
        BufferedWriter out = null;
        try {
            // Opened in append mode, so the original bytes stay and a newline plus the UUID go at
            // the end. A failed write is printed and null is returned, as for a missing file.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file, true)));
            out.newLine();
            out.write(uuid);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Hashing comes after the finally block has closed the writer, so the buffered text is
        // already flushed to the file when it is read.
        return getMd5(file);
    }

    /**
     * 获取文件的md5码。
     */
    public static String getMd5(File file) {
        // Directories and missing paths both give null.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // Reads in 1024-byte chunks, so memory use does not grow with file size.
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 makes the digest a non-negative number, and %032x left-pads with zeros: a
        // digest whose first byte is 0x00 gives BigInteger fewer than 32 hex digits, and the
        // padding restores them.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    public static String getMd5ByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);

        if (!file.exists()) {
            return null;
        }

        if (!file.isFile()) {
            return null;
        }

        return getMd5(file);
    }


    public static String generateUuid() {
        // A random UUID string has 36 characters; removing its four dashes leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");

    }

    /**
     * 向文件末尾追加随机内容以改变其md5，并返回新的md5。
     *
     * @param path 文件的路径
     */
    public static String refreshFileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        String fileMD5 = getMd5(file);
        StringBuilder sb = new StringBuilder();
        sb.append("updateMD5").append(" fileMD5：").append(fileMD5);

        // The file grows by a line separator plus those 32 characters, e.g. 33 bytes with a
        // one-byte separator, and the returned hash is of the grown file.
        return appendTxtToFile(file, generateUuid());
    }
}
