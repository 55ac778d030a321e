/*
 * Shows device details for the logged-in user. onCreateView builds the views, and addListener
 * starts the deviceInfo request through BaseActivity.apiManager with this fragment as listener.
 * onSuccess stores the DeviceInfo and fills the four text views through updateUI. A null response
 * or a failure shows a toast only while the fragment is attached to an activity. The back-home
 * button starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lordavo.rccsec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.DeviceInfo;

import java.util.Map;

public class DeviceInfoFragment extends Fragment implements View.OnClickListener, IApiListener
{
	private View deviceinfoView;
	private Button btBackHome;
	private TextView tvData1,tvData2,tvData3,tvData4;
	/**
	 * The last DeviceInfo received; updateUI reads from it, so it has to be set before updateUI
	 * runs.
	 */
	private DeviceInfo deviceInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		deviceinfoView = inflater.inflate(R.layout.deviceinfo, container, false);
		btBackHome = (Button) deviceinfoView.findViewById(R.id.equipmentinfo_backHome);
		
		tvData1 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num1);
		tvData2 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num2);
		tvData3 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num3);
		tvData4 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num4);
		
		ScrollView sView = (ScrollView) deviceinfoView.findViewById(R.id.equipmentinfo_sv);
		sView.setVerticalScrollBarEnabled(false);
		addListener();
		return deviceinfoView;
	}
	
	private void addListener()
	{
		// 按钮 监听
		btBackHome.setOnClickListener(this);
		// The request is sent each time the view is created, after the text views have been looked
		// up, so the callback can write into them.
		BaseActivity.apiManager.deviceInfo(null,this);
	}

	@Override
	public void onSuccess(Map tags, Object response)
	{
		if(null != response){
			deviceInfo = (DeviceInfo) response;
			updateUI();
		}else if(null != getActivity()){
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The user name comes from LoginActivity's static field. For the "demo" account, fixed masked
	 * strings replace the SIM number and IMEI, while the setup field still comes from the
	 * response.
	 */
	private void updateUI(){
		tvData1.setText(LoginActivity.loginUserName);
		if(LoginActivity.loginUserName.equals("demo")){
			tvData2.setText("1567*******");
			tvData3.setText("60000************");
		}else{
			tvData2.setText(deviceInfo.getSimNum());
			tvData3.setText(deviceInfo.getImei());
		}
		tvData4.setText(deviceInfo.getSetupBy());
	}
	
	@Override
	public void onFail(Map tags, ApiException exception)
	{
		// The callback can arrive after the fragment is detached, when getActivity() returns null
		// and no Toast can be built.
		if(null == getActivity()){
			return;
		}
		Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.equipmentinfo_backHome:
				start(HomeActivity.class);
				// 跳转动画
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
				break;
		}
	}

	private void start(Class<?> c)
	{
		Intent intent = new Intent(getActivity(), c);
		// CLEAR_TOP brings an existing HomeActivity in the task to the front by removing the
		// activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
