/*
 * Names a directory for cached objects, either the given path or one under the device data
 * directory, and creates it on construction.
 */
package app.cache.disk;

import android.os.Environment;

import java.io.File;

public class ObjectCache {
	
	private String path = "";
	
	public ObjectCache(String path){
		this.path = path;
		new File(this.path).mkdirs();
	}
	
	public ObjectCache(){
		path = Environment.getDataDirectory().toString() + File.separator + "cache/obj/";
		new File(this.path).mkdirs();
	}
}
