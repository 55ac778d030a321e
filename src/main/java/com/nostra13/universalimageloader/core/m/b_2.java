/*
 * Adapts an ImageView as a display target on top of its superclass. The size and e() lookups fetch
 * the view through a_5.get() and keep the superclass result when that yields null. When the
 * superclass reports no positive width or height, the view's private mMaxWidth or mMaxHeight is
 * read by reflection instead. Bitmaps and drawables are set directly on the view, and an
 * AnimationDrawable starts playing once set.
 */
package com.nostra13.universalimageloader.core.m;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.i.h;

import java.lang.reflect.Field;

/**
 * 封装一个{@link ImageView} 显示图像的适配器
 */
public class b_2 extends c_2 {

	/**
	 * @param imageView 控制需要显示的图像
	 */
	public b_2(ImageView imageView) {
		super(imageView);
	}

	/**
	 * {@inheritDoc}
	 * <p/>
	 * 宽度无效时通过反射读取 {@link ImageView} 的 mMaxWidth
	 */
	@Override
	public int c() {
		int width = super.c();
		// Example: the superclass reports 0 and mMaxWidth holds 300, so 300 is returned; a stored
		// Integer.MAX_VALUE or non-positive value gives 0.
		if (width <= 0) {
			ImageView imageView = (ImageView) a_5.get();
			if (imageView != null) {
				width = i(imageView, "mMaxWidth");
			}
		}

		return width;
	}

	/**
	 * {@inheritDoc}
	 * <p/>
	 * 高度无效时通过反射读取 {@link ImageView} 的 mMaxHeight
	 */
	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0) {
			ImageView imageView = (ImageView) a_5.get();
			if (imageView != null) {
				height = i(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	public h e() {
		ImageView imageView = (ImageView) a_5.get();
		if (imageView != null) {
			return h.a(imageView);
		}
		return super.e();
	}

	/**
	 * 通过反射读取 {@link ImageView} 的整型字段，值无效时返回 0
	 */
	private static int i(Object object, String fieldName) {
		int value = 0;
		try {
			// The field is looked up on ImageView itself; if the lookup or read throws, the
			// exception is passed to a.l.a.b.c_2.c and 0 is returned.
			Field maxFieldValue = ImageView.class.getDeclaredField(fieldName);
			maxFieldValue.setAccessible(true);
			int fieldValue = (Integer) maxFieldValue.get(object);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			a.l.a.b.c_2.c(e);
		}
		return value;
	}

	/**
	 * 设置加载后{@link ImageView}图像
	 */
	@Override
	protected void g(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 如果是{@link AnimationDrawable}则启动动画
	 */
	@Override
	protected void h(Drawable drawable, View view) {
		((ImageView) view).setImageDrawable(drawable);
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	@Override
	public ImageView b() {
		return (ImageView) super.b();
	}

}
