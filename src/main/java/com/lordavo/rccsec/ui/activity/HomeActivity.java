/*
 * Hosts the main tab screen and keeps app-wide state in static fields: the latest device location
 * and city, and the news headline and news category lists. onCreate makes sure the shared map
 * engine exists, starts location updates that write into those fields, builds the tabs and sends
 * two tagged API requests. Each successful response stores its list and rebuilds the tabs through
 * initView, which restores the tab saved in currTab. A failure of either request removes all tabs
 * and asks the user to log in again.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.RccApplication;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.NewsTop;
import com.lordavo.rccsec.pojo.NewsType;
import com.lordavo.version.VersionUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置标签栏
 */
public class HomeActivity extends TabActivity implements IApiListener {
	
	private TabHost mTabHost;        
	private TabWidget mTabWidget;
	/**
	 * Other screens read these lists through the static fields; they start empty and each response
	 * replaces them.
	 */
	public static ArrayList<NewsTop> newstop = new ArrayList<NewsTop>();
	public static ArrayList<NewsType> newstype = new ArrayList<NewsType>();
	/**
	 * Updated on every location fix; they stay 0.0 until the first fix arrives.
	 */
	public static double longitude = 0.0;
	public static double latitude = 0.0;
	public static String currCity;
	private LocationClient mLocClient;
	private LocationData locData = null;
	/**
	 * The tab shown after initView rebuilds. The tab listener tracks it only while isFirstInit is
	 * true, so it keeps the tab the user picked before the first response.
	 */
	private int currTab;
	private Boolean isFirstInit;
	/**
	 * Static reference to the running instance, set in onCreate.
	 */
	static HomeActivity home;
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        
        home =this;
        RccApplication app = RccApplication.getInstance();
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(getApplication());
            
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            app.mBMapManager.init(new RccApplication.MyGeneralListener());
            app.mBMapManager.start();
        }
        
        this.setContentView(R.layout.home);
        
        // Asks for GPS, bd09ll coordinates and full address data, so a fix can carry a city name;
        // results are delivered to myListener.
        mLocClient = new LocationClient(this);
        locData = new LocationData();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");     //设置坐标类型
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
        
        mTabHost = getTabHost();   
        mTabWidget = mTabHost.getTabWidget();
        
        mTabWidget.setStripEnabled(false);
        currTab = 0;
        isFirstInit = true;
        initView();
        requestData();
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, and the earlier values stay in place.
            if (location == null)
                return ;
           
            locData.latitude = location.getLatitude();
            locData.longitude = location.getLongitude();
            longitude=location.getLongitude();
            latitude=location.getLatitude();
            currCity=location.getCity();
            // A city name containing 市 loses its last character, e.g. 北京市 becomes 北京; names
            // without it are kept as returned.
            if(currCity != null && currCity.contains("市"))
            	currCity = currCity.substring(0, (currCity.length()-1));
            Log.i("rcc_home","定位成功"+" 城市："+currCity +" 经度："+longitude+"纬度："+ latitude+" 编码："+location.getCityCode()); 
           
        }
        
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			
		}

    }
    
    /**
     * Initialized when the activity object is constructed, so it already exists when onCreate
     * registers it.
     */
    private MyLocationListenner myListener = new MyLocationListenner();  

    private void initView(){
    	Resources rs=this.getResources();
        // initView runs once at start and again after each successful response, so all tabs are
        // cleared before they are added back.
        mTabHost.clearAllTabs();
        
        Intent layout1intent = new Intent();
        layout1intent.setClass(this, NewsListActivity.class);

        TabHost.TabSpec layout1spec = mTabHost.newTabSpec("zixun");  
        layout1spec.setIndicator("资讯", rs.getDrawable(R.drawable.tab_zixun_bg));
        layout1spec.setContent(layout1intent); 
        mTabHost.addTab(layout1spec);                                  
                
        
        Intent layout2intent = new Intent();
        layout2intent.setClass(this, ApplicationActivity.class);
        TabHost.TabSpec layout2spec = mTabHost.newTabSpec("yingyong");  
        layout2spec.setIndicator("应用", rs.getDrawable(R.drawable.tab_yingyong_bg));
        layout2spec.setContent(layout2intent);
        mTabHost.addTab(layout2spec);
        
       
        Intent layout3intent = new Intent();
        layout3intent.setClass(this, LoveCarActivity.class);
        TabHost.TabSpec layout3spec = mTabHost.newTabSpec("aiche");  
        layout3spec.setIndicator("爱车", rs.getDrawable(R.drawable.tab_aiche_bg));
        layout3spec.setContent(layout3intent);
        mTabHost.addTab(layout3spec);
        
        
        // The 中控 tab is added only for user names that start with 6 and are not demo, so the 管家
        // tab is the fourth or fifth tab depending on the user.
        if(LoginActivity.loginUserName.substring(0, 1).equals("6")&&(!LoginActivity.loginUserName.equals("demo"))){
	        Intent layout4intent = new Intent();
	        layout4intent.setClass(this, CentralActivity.class);
	        TabHost.TabSpec layout4spec = mTabHost.newTabSpec("zhongkong");  
	        layout4spec.setIndicator("中控", rs.getDrawable(R.drawable.tab_zhongkong_bg));
	        layout4spec.setContent(layout4intent);
	        mTabHost.addTab(layout4spec);
        }
        
        Intent layout5intent = new Intent();
        layout5intent.setClass(this, ManagerActivity.class);
        TabHost.TabSpec layout5spec = mTabHost.newTabSpec("shezhi");  
        layout5spec.setIndicator("管家", rs.getDrawable(R.drawable.manager_pic));
        layout5spec.setContent(layout5intent); 
        mTabHost.addTab(layout5spec);

        mTabWidget.getTabCount();
        
        // Removes each tab's background, marks only the current tab as selected and sets its title
        // text to size 12.
        for (int i = 0; i < mTabWidget.getChildCount(); i++) {
	            View view = mTabWidget.getChildAt(i);    
	            view.setBackgroundDrawable(null);
	            if(mTabHost.getCurrentTab() == i){
	                    view.setSelected(true);
	            }else{
	                    view.setSelected(false);
	            }
	            TextView tv = (TextView) mTabWidget.getChildAt(i).findViewById(android.R.id.title);
	            tv.setTextSize(12);  //自定义字体大小
	         
	    }
        
        Log.i("homeac","currTab" + currTab);
        // Brings back the remembered tab after the rebuild.
        mTabHost.setCurrentTab(currTab);  //设置当前显示哪一个标签
        
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {	    
	    @Override    	  
	    	public void onTabChanged(String tabId) {  	    	
	    		// On every tab change the selected state is set again on each indicator, so only
	    		// the current one looks selected.
	    		for (int i = 0; i < mTabWidget.getChildCount(); i++) { 
		            View view = mTabWidget.getChildAt(i);  
		            if(isFirstInit)
		            	currTab = mTabHost.getCurrentTab();
		            Log.i("homeac", "currTab read"+currTab+"mTabHost.getCurrentTab()"+mTabHost.getCurrentTab());
	    			if(mTabHost.getCurrentTab() == i){    				   				
	    				view.setSelected(true);  
	    			}else{
	    				view.setSelected(false);  
	    			} 
	    	     }	    	
	    	}  	   	    	    	  	  
    		});	            	
        }    
        
    
    
    /**
     * Both requests are asynchronous and carry a key tag, which onSuccess and onFail use to tell
     * the responses apart; the version check starts between them.
     */
    private void requestData(){ 
    	Log.i("homereq","begin");
    	Map<String, String> newsTopTags = new HashMap<String, String>();	
    	newsTopTags.put("key", "newstop");
	    BaseActivity.apiManager.getNewsTop(newsTopTags, this);
	    VersionUpdate versionUpdate = new VersionUpdate( this );
        versionUpdate.init();
	    
	    Map<String, String> newsTypeTags = new HashMap<String, String>();	
	    newsTypeTags.put("key", "newstype");
	    BaseActivity.apiManager.getNewsType(newsTypeTags, this);
    }

	@SuppressWarnings("unchecked")
	public void onSuccess( Map tags, Object response ) {
		// The response is cast to the list type that matches the tag; each branch sets isFirstInit
		// to false before rebuilding, so currTab stops following tab changes.
		if ( "newstop".equals( tags.get( "key" ) ) ) {
			
			newstop = (ArrayList<NewsTop>)response; 
			isFirstInit = false;
			initView();
			
		}else{
			if ( "newstype".equals( tags.get( "key" ) ) ) {		
				newstype = (ArrayList<NewsType>)response;	
				isFirstInit = false;
				initView();
				Log.i("homereq","end");
			}		
		}
		
	}
	public void onFail( Map tags, ApiException exception ) {
		// If either request fails, every tab is removed and only the message is shown.
		if ( "newstop".equals( tags.get( "key" ) ) || "newstype".equals( tags.get( "key" ) ) ) {			
			mTabHost.clearAllTabs();
			Toast.makeText(this, "网络异常，请重新登录！", Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void onResume() {
		Log.i("HomeActivity","恢复onResume");
		super.onResume();
	}

	protected void onPause() {
		Log.i("HomeActivity","暂停onPause");
		super.onPause();

	}
	
	protected void onDestroy() {
    	// Stops location updates so the listener stops writing the static fields once this screen
    	// is gone.
    	if (mLocClient != null)
    		mLocClient.stop();
        super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items added leaves the options menu empty.
		return true;
	}
	
}
