/*
 * Holds a static map from string keys to softly referenced bitmaps, shared by every instance, plus
 * a FileCache passed in at construction.
 */
package app.cache.disk;

import android.graphics.Bitmap;

import app.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	
	private static final Logger log = Logger.forClass(MemoryCache.class);
	
	private FileCache fileCache;
	
	private static HashMap<String, SoftReference<Bitmap>> bitmapCache = 
			new LinkedHashMap<String, SoftReference<Bitmap>>(
					25, 0.75F, true){

						
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
					// With access order enabled, the eldest entry is the least recently used one,
					// and it is evicted once the map holds more than 50 entries.
					if( this.size() > 50){
						bitmapCache.put(eldest.getKey(), eldest.getValue());
						return true;
					}else
						return false;
				}
	};
	
	public MemoryCache(FileCache fileCache) {
		this.fileCache = fileCache;
	}
	
}
