/*
 * No-op implementation of every a_2 callback, so a listener can extend it and override only the
 * callbacks it needs.
 */
package com.nostra13.universalimageloader.core.n;

import android.graphics.Bitmap;
import android.view.View;

/**
 * {@link a_2}接口的空实现。<br />
 * 只需要实现{@link a_2}接口的部分方法时可继承此类。
 */
public class c_2 implements a_2 {

	@Override
	public void a(String uri, View view) {
	}

	@Override
	public void c(String uri, View view, com.nostra13.universalimageloader.core.i.b_2 failReason) {
	}

	@Override
	public void b(String uri, View view, Bitmap loadedImage) {
	}

	@Override
	public void d(String imageUri, View view) {
	}
}
