/*
 * Plays back one day's recorded vehicle track on a Baidu map. The caller fills the static
 * autoGpsInfos list and passes date and interval extras; onCreate turns each fix into a GeoPoint,
 * and initSetup draws the whole route as a red polyline with a marker on its first point. Pressing
 * play starts a Timer whose task only posts MSG_TIMER to the UI-thread handler, which advances
 * index, moves the marker, updates speed, time and the seek bar, and pans the map near its edges.
 * index, isPlay and isPlayComplete are shared between the play button listener and the handler.
 * The share button asks for a map snapshot, which onGetCurrentMap saves as a JPEG and offers
 * through a share chooser.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.RccApplication;
import com.lordavo.rccsec.pojo.AutoGpsInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 *描述：显示车辆历史行车信息
 */
public class HistoryActivity extends Activity{
	/**
	 * What the timer task posts to handler; each message advances playback by one point.
	 */
	private static final int MSG_TIMER = 2;		// 消息
	private String playbackDate;				// 车辆上传行车信息日期
	/**
	 * Read from the playback_speed extra and used as the Timer period, so one point is shown every
	 * playbackSpeed milliseconds.
	 */
	private int playbackSpeed;					// 播放间隔（毫秒）
	private TextView share,tvBackhome;			// “返回”和“分享”按钮
	/**
	 * Handoff slot: the launching code sets it, and onCreate moves it into gpsInfos and clears it,
	 * so opening the screen again without fresh data ends in finish().
	 */
	public static ArrayList<AutoGpsInfo> autoGpsInfos = null;		// 历史行车信息集合 点（点击了查看历史按钮之后 才显示）
	private MapView mapView;
	private BMapManager mBMapMan;
	private OverlayItem item;					// 行车数据点覆盖物
	private SeekBar seekBar;					// 显示车辆行驶进度
	private ImageView ivPlay;					// 播放/停止历史行车信息
	private TextView tvSpeed,tvDate,tvTime;		// 时速/日期/时间
	/**
	 * Position of the point on show; it indexes both gpsInfos and linePoints, which have the same
	 * length and order.
	 */
	private int index = 0;
	private CarOverlay carOverlay;
	private GeoPoint[] linePoints;				// 历史行车信息点集合
	protected boolean isPlayComplete = false;	// 播放结束时置为true，再次播放时从头开始
	protected boolean isPlay = false;			// 用来控制历史行车数据变换
	protected Timer playTimer;					// 计时器对象 每隔时间向handler发送消息
	private ArrayList<AutoGpsInfo> gpsInfos;	// 行车信息历史轨迹集合
	protected Thread playbackThread;
	private MKMapViewListener mMapListener;
	/**
	 * Pixel margin: when the marker projects within this many pixels of any map edge, the handler
	 * animates the map to centre on it.
	 */
	private int scope = 200;					// 指定覆盖物显示的范围（当覆盖物接近地图边缘时，地图居中到覆盖物）
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// 保持屏幕常亮
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The map engine is kept on the application object and created only on first use; later
		// screens reuse the same instance.
		RccApplication app = RccApplication.getInstance();
		Log.i("dengchen","HistoryActivity.java......onCreate().......enter");
		if ( app.mBMapManager == null ) {
			// 创建BMapManager数据管理类，并且 初始化百度地图SDK引擎
			app.mBMapManager = new BMapManager( HistoryActivity.this );
			// 通过BMapManager 中的init函数来初始化引擎
			app.mBMapManager.init( new RccApplication.MyGeneralListener() );
			app.mBMapManager.start();// 开启百度地图SDK引擎
		}
		mBMapMan = app.mBMapManager;
		this.setContentView( R.layout.history );
		// 接收回放日期和播放间隔
		Intent intent = this.getIntent();
		// The date extra is shown as it is and reused in the share text.
		if(intent != null){
			Bundle bundle = intent.getExtras();
			this.playbackDate = bundle.getString("playback_date");		// 日期
			this.playbackSpeed = bundle.getInt("playback_speed");		// 播放间隔
			
		}
		// 得到历史行车信息集合
		if(autoGpsInfos != null){
			Log.i("dengchen","HistoryActivity.java......onCreate().......autogpsInfos.size = "+autoGpsInfos.size());
			// Taking the list and clearing the static field keeps this data from being reused by
			// the next launch.
			gpsInfos = autoGpsInfos;					// 取到历史行车信息集合
			autoGpsInfos = null;
			// 画线上的点并存入容器中
			linePoints = new GeoPoint[gpsInfos.size()];
			// getY is used as latitude and getX as longitude; e.g. a latitude of 31.23 becomes
			// 31230000, and the int cast truncates any further digits.
			for(int i = 0; i < gpsInfos.size(); i++) {
				// 纬度和经度转换为微度（乘以 1e6）
				linePoints[i] = new GeoPoint((int)(gpsInfos.get(i).getY() * 1E6),
								(int)(gpsInfos.get(i).getX() * 1E6));
				Log.i("dengchen","HistoryActivity.java......onCreate().......autogpsInfos.x = "+gpsInfos.get(i).getX());	
				Log.i("dengchen","HistoryActivity.java......onCreate().......autogpsInfos.x = "+gpsInfos.get(i).getCreateAt());	
			}
		}
		// With no points there is nothing to centre on or play, and initSetup reads linePoints[0],
		// so the screen closes at once.
		if(linePoints == null || linePoints.length == 0) {
			finish();
			return;
		}
		initSetup();
		Log.i("dengchen","HistoryActivity.java......onCreate().......out");	
	}
	
	@SuppressWarnings("deprecation")
	private void initSetup() {
		Log.i("dengchen","HistoryActivity.java......initSetup().......enter");	
		// 获取控件
		ivPlay = (ImageView) this.findViewById(R.id.ivPlay);	// 播放行车数据按钮
		seekBar = (SeekBar) this.findViewById(R.id.seekBar1);	// 行车数据播放进度条
		tvSpeed = (TextView) this.findViewById(R.id.tvSpeed);	// 历史数据时速
		tvDate = (TextView) this.findViewById(R.id.tvDate_Info_History);
		tvTime = (TextView) this.findViewById(R.id.tvTime_History);
		tvBackhome = (TextView) this.findViewById(R.id.back_home);	// 返回按钮
		share = (TextView) this.findViewById(R.id.share);			// 分享按钮
		// 判断是否获取到参数信息
		if(null != this.playbackDate){
			tvDate.setText(playbackDate);
		}
		
		// Only the handler moves the progress; the user cannot seek.
		seekBar.setEnabled(false);		// 设置拖动进度条不可用
		// 返回按钮
		tvBackhome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Making the view unclickable stops a second tap from starting SecurityActivity
				// again while this screen finishes.
				v.setClickable(false);
				// 返回到安防页面
				Intent intent = new Intent( HistoryActivity.this, SecurityActivity.class );
				// REORDER_TO_FRONT brings an existing SecurityActivity forward instead of stacking
				// a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				HistoryActivity.this.startActivity(intent);
				HistoryActivity.this.finish();
				HistoryActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		
		// 截图分享（截图结果在onGetCurrentMap中处理）
		share.setOnClickListener( new View.OnClickListener() {
			public void onClick( View v ) {
				// The snapshot arrives later in onGetCurrentMap of the listener registered below.
				mapView.getCurrentMap();
			}
		});
		// 播放/暂停历史数据按钮
		ivPlay.setOnClickListener( new View.OnClickListener() {		
			public void onClick(View v) {
				// After a finished run index becomes -1, so the handler's first increment lands on
				// point 0; on a fresh start index is 0, so the first tick shows point 1 while the
				// marker already sits on point 0.
				if(isPlayComplete) { 						// 上次已播放完毕
					index = -1; 							// 从头开始播放
					isPlayComplete = false;
				}
				// 播放与停止按钮效果显示  （true false） 加 ！ 表示取反
				isPlay = (!isPlay) ? true : false;
				if(isPlay) { 								// 播放历史行车数据
					((ImageView)v).setImageResource( R.drawable.play_pause_normal );
					// A new Timer is made for each play because a cancelled Timer cannot schedule
					// again; delay 0 makes the first step happen at once.
					playTimer = new Timer();
					// Timer每隔一定的时间间隔执行一个任务
					playTimer.schedule(new TimerTask() {
						public void run() {
							// The task runs on the Timer's own thread, so it only posts a message
							// and leaves every view update to handler.
							Message m = handler.obtainMessage();		// 定义一个消息
							m.what = MSG_TIMER;					// 消息
							handler.sendMessage(m);			// 发送消息
						}
					}, 0, playbackSpeed);
				} else { 									// 停止播放
					((ImageView)v).setImageResource( R.drawable.play_play_normal);
					// Pausing keeps index, so the next press resumes from the same point.
					if(playTimer != null) {
						playTimer.cancel();					// 终止此计时器		
						// 取消此计时器当前已安排的任务
          				// 将关闭此计时器的新任务安排。不影响已安排或正在运行的任务。
					}
				}
			}
		});
		
		// 添加并初始化地图控件
		mapView = (MapView) this.findViewById(R.id.bmapView_History);
		mapView.getController().setCenter(linePoints[0]); 		// 居中地图
		mapView.getController().setZoom( 13.0f );  				// 地图缩放到13级
		mapView.getController().enableClick( true ); 			// 启用在地图的单击事件
		mapView.setBuiltInZoomControls( false );  				// 不显示缩放控件
		mapView.setTraffic( false );  							// 不显示实时交通状况
		// 图形覆盖物处理
		GraphicsOverlay gOverlay = new GraphicsOverlay(mapView);
		mapView.getOverlays().add(gOverlay);					// 添加到地图上
		// 添加一条直线到图形覆盖物上
		gOverlay.setData(drawLine());
		// 在地图上添加一个Item覆盖物（自定义）
		carOverlay = new CarOverlay(getResources().getDrawable(R.drawable.mylocation), mapView);
		item = new OverlayItem(linePoints[0], " ", " ");
		// 向Item覆盖物中添加一个覆盖物Item（显示地图图钉）
		carOverlay.addItem(item);
		mapView.getOverlays().add(carOverlay);					// 将carOverlay添加到地图中
		// 刷新地图
		mapView.refresh();
		
		mMapListener = new MKMapViewListener() {
			// 地图移动完成
			public void onMapMoveFinish() {
				
			}
			// 地图载入完成
			public void onMapLoadFinish(){
				
			}
			// 地图动画完成
			public void onMapAnimationFinish() {
				
			}
			// 获取截图
			public void onGetCurrentMap(Bitmap b) {
				// Each share writes to the same file name in the app's picture cache folder.
				File file = new File(RccApplication.CACHE_PIC_ROOT +"/rccScreenshot.jpg");//将要保存图片的路径
				try {
				    FileOutputStream out = new FileOutputStream(file);
				    // JPEG at quality 50 keeps the shared image small.
				    if(b.compress(Bitmap.CompressFormat.JPEG, 50, out)) {
				    	out.flush();
					    out.close();
				    }
				    
				} catch (FileNotFoundException e) {
				    e.printStackTrace();
				} catch (IOException e) {
				    e.printStackTrace();
				}

				// The share intent is built only when the file exists on disk.
				if(!file.exists()) {//判断文件是否存在
					Toast.makeText(HistoryActivity.this, "文件不存在 path = "+RccApplication.CACHE_PIC_ROOT, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(Intent.ACTION_SEND);		//启动分享发送的属性
					intent.setType("image/*");							//分享发送的数据类型
					Uri uri = Uri.fromFile(file);
					intent.putExtra(Intent.EXTRA_STREAM, uri); 		
					intent.putExtra(Intent.EXTRA_TEXT, "这是爱车在"+ playbackDate + "的行驶轨迹！");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					HistoryActivity.this.startActivity(Intent.createChooser(intent, "选择分享"));		//目标应用选择对话框的标题
				}

			}

			// 地图点击事件
			public void onClickMapPoi(MapPoi mapPoiInfo) {
				
			}

			
		};
		// 注册监听
		mapView.regMapViewListener(mBMapMan, mMapListener);
		Log.i("dengchen","HistoryActivity.java......initSetup().......out");	
	}
	// Handler 对象 负责传递消息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg){
			switch(msg.what){
				case MSG_TIMER: {
					// playTimer stays null until play is first pressed; a message that arrives
					// before then is only logged.
					if(playTimer != null && linePoints != null && linePoints.length > 0){
						index++;
						// Progress is index over the last position: with 5 points, index 2 gives
						// 2*100/4 = 50 and index 4 gives 100; a single point shows 100 straight
						// away, which avoids dividing by zero.
						seekBar.setProgress( linePoints.length > 1 ? index * 100 / (linePoints.length - 1) : 100);
						// Stepping past the last point sets index back to it, stops the timer,
						// restores the play icon and marks the run complete so the next press
						// starts from the beginning.
						if(index >= linePoints.length) {
							index = (linePoints.length - 1);
							playTimer.cancel();
							ivPlay.setImageResource( R.drawable.play_play_normal);
							isPlay = false;
							isPlayComplete = true;
						}							
						// 显示时速
						tvSpeed.setText(gpsInfos.get( index ).getSpeed() + "km/h");
						// 显示时间
						long date = gpsInfos.get(index).getCreateAt() * 1000L;
						// Formatting uses the device's default time zone.
						SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
						String time = sDateFormat.format(new Date(date));								
						tvTime.setText(time);
						item.setGeoPoint(linePoints[index]);			// 更新指定pos覆盖物的地理位置
						// 将带更新的覆盖物重新到地图上
						carOverlay.updateItem( item );
						// 刷新地图
						mapView.refresh();
						// 在地图以指定的geoPoint位置在地图框内显示
						Point p = new Point(); 
						// toPixels gives the marker's screen position for the edge check; e.g. on
						// a 720 px wide map, x = 530 is at or past 720 - 200 = 520, so the map
						// animates to the point.
						mapView.getProjection().toPixels(linePoints[index], p); 
						if( ((p.x >= (mapView.getWidth() - scope)) || (p.x <= scope)) || 
							((p.y >= (mapView.getHeight() - scope)) || (p.y <= scope)) )
							mapView.getController().animateTo(linePoints[index]);
					}else {
						Log.i("RCC_DEBUG","history handler");
					}
				}
				break;
			}
		}
	};
	
	protected void onResume() {
		// These forwarders keep the map view's rendering paused and resumed in step with the
		// activity.
		mapView.onResume();
		super.onResume();
	};

	protected void onPause() {
		mapView.onPause();
		super.onPause();
	};

	protected void onDestroy() {
		// Stops the playback timer before the map it drives is destroyed.
		if (playTimer != null) {
			playTimer.cancel();
		}
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();
	}
	
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		mapView.onRestoreInstanceState( savedInstanceState );
		super.onRestoreInstanceState(savedInstanceState);
		
	}

	protected void onSaveInstanceState( Bundle outState ) {
		// Map state is saved and restored along with the activity's own state.
		mapView.onSaveInstanceState( outState );
		super.onSaveInstanceState( outState );
	}
	
	/**
	 * ItemizedOverlay subclass that holds only the single car marker; the handler moves it through
	 * updateItem.
	 */
	class CarOverlay extends ItemizedOverlay {

		public CarOverlay(Drawable marker, MapView arg1) {
			super(marker, arg1);	
		}
		
	}
	
	/**
	 * 绘制一条直线
	 * @return Graphic
	 */
	@SuppressWarnings("deprecation")
	public Graphic drawLine() {
		// Builds one polyline through every point in linePoints in recorded order, styled opaque
		// red at width 5; linePoints must already be filled, which onCreate does before initSetup
		// calls this.
		Geometry lineGeometry = new Geometry();
		lineGeometry.setPolyLine(linePoints);
		Symbol lineSymbol = new Symbol();
		Symbol.Color lineColor = lineSymbol.new Color();
		lineColor.red = 255;
		lineColor.green = 0;
		lineColor.blue = 0;
		lineColor.alpha = 255;
		lineSymbol.setLineSymbol(lineColor, 5);
		Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);
		return lineGraphic;
	}
}
