/*
 * Shows a screen with four tabs, whose contents are views already in the rtcar layout; setFragment
 * builds the tabs once, during onCreate. Switching to the fault-diagnosis tab shows a toast that
 * depends on LoginActivity.grades and IllCheckActivity.errorLength. The back key cancels any
 * car-check task still running, then returns to HomeActivity.
 */
package com.lordavo.rccsec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;

/**
 * 实时车况Activity
 */
public class RtCarActivity extends FragmentActivity {

	private  TabHost tabHost;
	private TabWidget tabWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtcar);		
		setFragment();		
	}

	private  void setFragment(){
		tabHost=(TabHost)findViewById(R.id.rtcartabhost);
		// setup() is required before addTab when the TabHost is found by id and not hosted by a
		// TabActivity.
		tabHost.setup();
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				Log.i("recar", "msg="+tabId+"grades"+LoginActivity.grades);
				// Tab ids are the names passed to newTabSpec, so this matches the fourth tab.
				if("故障诊断".equals(tabId))
				{
					// A grade-2 user gets a notice only when no faults are recorded; any other
					// grade gets the grade notice.
					if(LoginActivity.grades==2)
					{
						
						if(IllCheckActivity.errorLength == 0)
						  Toast.makeText(getBaseContext(), getString(R.string.no_ill), Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(getBaseContext(), getString(R.string.home_grades_info), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	
		View rtcarcondition=null;
		View rtdate=null;
		View carcheck=null;
		View illcheck=null;
		
		// Only this array's length (four) drives the loop; the four arrays are read by the same
		// index i.
		View tabviews[]   ={rtcarcondition,rtdate,carcheck,illcheck};
		String tabName[] ={"实时车况","实时数据","汽车体检","故障诊断"};
		int ids[] ={R.id.frag_realtimecarcondition,R.id.frag_rtDate,R.id.frag_carCheck,R.id.frag_illCheck};
		int bgs[]={R.drawable.tab_rtcarcondition_bg,R.drawable.tab_rtdata_bg,R.drawable.tab_carcheck_bg,R.drawable.tab_illcheck_bg};
		tabWidget=tabHost.getTabWidget();
		tabWidget.setStripEnabled(false);
		for(int i=0;i<tabviews.length;i++){
			
			tabHost.addTab(tabHost.newTabSpec(tabName[i]).setIndicator(tabName[i],getResources().getDrawable(bgs[i])).setContent(ids[i]));
			//修改字体大小
			final TextView txttab = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);  
			txttab.setTextSize(12);
			// The indicator view exists only after addTab, so child i is styled right after its
			// own tab is added.
			tabWidget.getChildAt(i).setBackgroundDrawable(null);//将默认背景取消
		}
				
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled; auto-repeats while the key is held
		// are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//在离开这个页面时,把车体检测的任务取消
			if(CarCheckActivity.getCheckTask() != null)
			{
				CarCheckActivity.getCheckTask().cancel();						
			}
			
            Intent intent=new Intent(RtCarActivity.this,HomeActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return false;
		}
		return false;
	}
	
	
}
