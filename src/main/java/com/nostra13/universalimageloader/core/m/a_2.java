/*
 * Contract for an image display target: reports its usable width and height, view and id, and
 * accepts a drawable or bitmap, returning a boolean.
 */
package com.nostra13.universalimageloader.core.m;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.i.h;

/**
 * 显示图片任务的接口，手动控制显示图片和图片的状态
 */
public interface a_2 {
	
	/**
	 * 获取有效宽度
	 */
	int c();

	int getHeight();

	
	/**
	 * 显示图片
	 */
	boolean a(Drawable drawable);

	boolean f(Bitmap bitmap);
	
	h e();
	
	View b();
	
	int getId();
	
	boolean d();

}
