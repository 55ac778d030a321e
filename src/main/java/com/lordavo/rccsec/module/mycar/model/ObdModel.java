/*
 * Turns each OBD reading into gauge text and needle animations. The four float fields remember the
 * previous reading, so each animation rotates from the last value to the new one. The fields start
 * at 0, so the first needles rotate from angle zero. queryObd starts each reading, and a failed
 * request changes nothing.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarObd;

import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class ObdModel extends BaseComponent implements ObdContract, ApiCallback
{
	private ObdCallback callback;
	private float speed, voltage, revs, waterTemperature;
	
	public ObdModel(ObdCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		CarObd obd = (CarObd) parsedResp;
		
		// 仪表盘上的数字直接显示，不做动画
		String totalMileage = String.valueOf(obd.getCurMileage());
		// These locals share names with the fields, so the fields are read through this below.
		String voltage = String.valueOf(obd.getBatteryVoltage());
		String revs = String.valueOf(obd.getEngineRevs());
		String waterTemp = String.valueOf(obd.getEngineWaterTemperature());
		
		// 仪表盘上的指针从上次的数值旋转到新的数值
		RotateAnimation spdRA, vltRA, rvsRA, tmpRA;
		// The animations are built and both callbacks sent before the fields are overwritten.
		// Updating the fields first would make the start and end angles equal, so the needles
		// would not move.
		spdRA = createSpeedAnimation(speed, obd.getSpeed());
		vltRA = createVoltageAnimation(this.voltage, obd.getBatteryVoltage());
		rvsRA = createRevsAnimation(this.revs, obd.getEngineRevs());
		tmpRA = createTempAnimation(waterTemperature, obd.getEngineWaterTemperature());
		
		// 更新 view 上的数据、指针位置
		callback.onObdLoaded(obd);
		callback.onGaugesUpdated(totalMileage, voltage, revs, waterTemp, spdRA, vltRA, rvsRA, tmpRA);
		
		// 更新成员变量
		speed = obd.getSpeed();
		this.voltage = obd.getBatteryVoltage();
		this.revs = obd.getEngineRevs();
		waterTemperature = obd.getEngineWaterTemperature();
	}
	
	@Override
	public void queryObd()
	{
		apiManager.getCarObd(null, this);
	}

	@Override
	public void onFailure(Map rawReq, ApiException err)
	{}

	// -----------------------------Private Methods--------------------------------
	
	private RotateAnimation createSpeedAnimation(float oldValue, float newValue)
	{
		// rotate animation is easy, just rotate it to the correct angle
		float startAngle = 240F * oldValue / 240F;
		// The angle equals the value, so 60 gives 60 degrees. At 40 ms per degree, that rotation
		// from zero takes 2400 ms.
		float endAngle = 240F * newValue / 240F;
		
		RotateAnimation ra = new RotateAnimation(startAngle, endAngle, 
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// setFillAfter keeps the needle at its end angle after the animation instead of letting it
		// snap back.
		ra.setFillAfter(true);
		// The cast truncates, so a change of less than one degree gets a zero duration.
		ra.setDuration(40L * (long)Math.abs(endAngle - startAngle)); // 控制指针的运动速度
		
		return ra;
	}
	
	private RotateAnimation createVoltageAnimation(float oldValue, float newValue)
	{
		float startAngle = 110F * oldValue / 24f;
		// For example, 12 maps to 110 * 12 / 24 = 55 degrees, which takes 1100 ms from zero at 20
		// ms per degree.
		float endAngle = 110F * newValue / 24f;
		
		// This pivot sits at the horizontal centre and 73 percent down the view, unlike the
		// centred pivot of the speed and revs needles.
		RotateAnimation ra = new RotateAnimation(startAngle, endAngle, 
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.73F);
		ra.setFillAfter(true);
		ra.setDuration(20L * (long)Math.abs(endAngle - startAngle));
		
		return ra;
	}
	
	private RotateAnimation createRevsAnimation(float oldValue, float newValue)
	{
		float startAngle = 250F * oldValue / 10000F;
		// For example, 3000 revs gives 250 * 3000 / 10000 = 75 degrees, which takes 3000 ms from
		// zero at 40 ms per degree.
		float endAngle = 250F * newValue / 10000F;
		
		RotateAnimation ra = new RotateAnimation(startAngle, endAngle, 
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		ra.setFillAfter(true);
		ra.setDuration(40L * (long)Math.abs(endAngle - startAngle));
		
		return ra;
	}
	
	private RotateAnimation createTempAnimation(float oldValue, float newValue)
	{
		float startAngle = 130F * oldValue / 160F;  // temperature = [0, 160]
		// For example, 80 gives 130 * 80 / 160 = 65 degrees, which takes 1300 ms from zero at 20
		// ms per degree.
		float endAngle = 130F * newValue / 160F;
		
		RotateAnimation ra = new RotateAnimation(startAngle, endAngle, 
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.73F);
		ra.setFillAfter(true);
		ra.setDuration(20L * (long)Math.abs(endAngle - startAngle));
		
		return ra;
	}
}
