/*
 * Mutable record of a file's name, size and directory; __time starts as a new GKTime, not null.
 */
package com.zenveza.selfclass;

import com.gknetsdk.GKTime;

public class FileInformation {
	public String __name;// 文件名称
	public float __fsize;// 文件大小
	public String __dir_name;// 文件所属目录
	public GKTime __time;//时间

	public FileInformation() {
		__time = new GKTime();
	}
}
