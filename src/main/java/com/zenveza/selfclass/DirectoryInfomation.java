/*
 * Mutable holder for an entry's name, child count and date parts.
 */
package com.zenveza.selfclass;

public class DirectoryInfomation {
	public String __name;
	// 条目名称
	public int __file_count;// 子条目个数
	public int __year;
	public int __month;
	public int __day;

}
