/*
 * Exposes the external storage root path as a constant, read once when the interface initializes.
 */
package app.service;

import android.os.Environment;

public interface StoragePaths {
	/**
	 * SD卡路径
	 */
	String SD_CARD_PATH = Environment.getExternalStorageDirectory().getPath();
}
