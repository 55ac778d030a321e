package com.nostra13.universalimageloader.core.n;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 用于控制图像加载进程的监听器
 */
public interface a_2 {

	/**
	 * @param uri       图片uri
	 * @param view      加载图片的视图
	 */
	void a(String uri, View view);

	/**
	 * @param uri       图片uri
	 * @param view      加载图片的视图
	 * @param failReason   失败原因
	 */
	void c(String uri, View view, com.nostra13.universalimageloader.core.i.b_2 failReason);

	/**
	 * @param uri       图片uri
	 * @param view      加载图片的视图
	 * @param loadedImage   加载位图
	 */
	void b(String uri, View view, Bitmap loadedImage);

	/**
	 * @param uri       图片uri
	 * @param view      加载图片的视图
	 */
	void d(String uri, View view);
}
