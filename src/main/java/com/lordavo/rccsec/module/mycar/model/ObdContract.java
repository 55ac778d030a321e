/*
 * Declares an OBD query and its callbacks. They deliver the raw OBD bean, plus formatted gauge
 * text and a ready-made rotation animation for each of the four needles.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.view.animation.RotateAnimation;

import com.lordavo.rccsec.bean.CarObd;

public interface ObdContract
{
	public void queryObd();
	
	public interface ObdCallback
	{
		public void onObdLoaded(CarObd obd);
		public void onGaugesUpdated(String totalMileage, String voltage, String revs, String waterTemp, 
				RotateAnimation spdAnim, RotateAnimation vltAnim, RotateAnimation rvsAnim, RotateAnimation tmpAnim);
	}
}
