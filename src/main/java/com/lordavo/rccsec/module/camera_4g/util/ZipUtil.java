/*
 * Inflates zip data held in memory into one byte array by reading each entry in turn through a
 * ZipInputStream and appending its bytes to a single ByteArrayOutputStream.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * 解压缩一个文件
     *
     * @param zipFile 压缩文件
     */
    public static byte[] unzip(byte[] zipFile) {
        // Stays null if an exception is thrown before the collected bytes are taken, so callers
        // get null on failure.
        byte[] buffer = null;
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(zipFile);
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            int size;
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Entries are appended back to back with no separator, so an archive with no entries
            // yields an empty array.
            while (zipInputStream.getNextEntry() != null) {
                // 连续读取到 0 字节的次数
                int i = 0;
                while ((size = zipInputStream.read(bytes, 0, bytes.length)) != -1) {
                    // After 101 zero-length reads in a row, the next read returns the bytes
                    // gathered so far instead of looping on.
                    if (i > 100) {
                        inputStream.close();
                        outputStream.flush();
                        buffer = outputStream.toByteArray();
                        outputStream.close();
                        return buffer;
                    }
                    if (size == 0) {
                        i++;
                        continue;
                    }
                    outputStream.write(bytes, 0, size);
                    i = 0;
                }
            }
            zipInputStream.close();
            inputStream.close();
            outputStream.flush();
            buffer = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception e) {
            Log.w("CarSvc_ZipUtil", "unZip error:" + e.toString());
        }

        return buffer;
    }
}
