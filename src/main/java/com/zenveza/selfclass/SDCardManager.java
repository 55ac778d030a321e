/*
 * Reports whether primary external storage is mounted and how much space is free, using
 * Environment and StatFs and keeping no state.
 */
package com.zenveza.selfclass;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD卡管理器,提供一些关于SD卡的统一操作
 */
public class SDCardManager {
    /**
     * 检查SD卡是否插入
     */
    public static boolean checkedSDCard(){
        // Only the exact MEDIA_MOUNTED state counts, so read-only mounting, removal or any other
        // state returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    /**
     * 获取剩余的空间大小(MB), 未挂载时返回-1
     */
    public static long getAvailableSize() {
        File file = Environment.getExternalStorageDirectory();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StatFs stats = new StatFs(file.getPath());
            // Casting the block size to long before multiplying stops the product overflowing int.
            // For example, 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000 bytes,
            // and dividing by 1024 twice truncates that to 3906 MB.
            long unuse = ((long) stats.getBlockSize()) *
                    (stats.getAvailableBlocks());
            return unuse / 1024 / 1024;
        }
        // -1 marks unmounted storage, and callers must tell it apart from a real 0 MB.
        return -1;
    }
}
