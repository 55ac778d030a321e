/*
 * Declares setting, cancelling and querying the geofence, with separate callbacks for the outcome
 * of a change and for the current on or off state.
 */
package com.lordavo.rccsec.module.mycar.model;

/**
 * 电子围栏的模型
 * 发起http网络请求
 * 解析返回的数据
 * 格式化数据为presenter需要的格式
 * 将结果以异步回调的形式通知给presenter
 */
public interface FenceContract
{
	public void setFence(int code);
	public void cancelFence();
	public void queryFenceStatus();
	
	public interface FenceCallback
	{
		public void onFenceOperationSucceeded();
		public void onFenceOperationFailed();
		public void onFenceStatus(boolean enabled);
	}
}
