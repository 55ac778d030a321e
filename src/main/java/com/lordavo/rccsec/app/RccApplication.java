/*
 * Sets up process-wide services and holds shared app state. onCreate publishes the instance,
 * records the screen size, starts the service manager, the image loader and its display options,
 * the activity stack and lifecycle callback, and creates empty device objects; the map, analytics
 * and push SDKs start only once a stored first-use flag is false. initFolders builds the storage
 * folder tree and rewrites the static path fields that other code reads. The remaining getters and
 * setters keep session state such as login, device mode and the recorder connection, in memory
 * only.
 */
package com.lordavo.rccsec.app;

import app.config.AppConfig;
import app.util.AppInitializer;
import app.util.Logger;
import app.util.PushRegistrar;
import app.util.ScreenUtils;
import app.service.ServiceManager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BeanFactory;
import com.lordavo.rccsec.bean.DeviceDesc;
import com.lordavo.rccsec.bean.DeviceSettingInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

public class RccApplication extends Application {

	private final static String TAG = RccApplication.class.getSimpleName();

	private static RccApplication instance = null;
	/**
	 * Height then width in pixels, e.g. "1920x1080", set in onCreate and null before it.
	 */
	public static String screenSize;

	private int displayMode;

	/**
	 * Starts true and changes only through setFirstUse; it is separate from the first_use_app
	 * preference that onCreate reads.
	 */
	private boolean firstUse = true;

	private int deviceMode;
	private boolean loggedIn = false;
	private String userName;
	private String serverUrl = "http://www.carservice.example";
	private boolean debug = false;
	private boolean online = false;
	private String token = null;
	private boolean recording = false;

	/**
	 * 设备描述
	 */
	private DeviceDesc deviceDesc;
	/**
	 * 设备设置信息
	 */
	private DeviceSettingInfo settingInfo;

	/**
	 * Created and registered in onCreate; null until then.
	 */
	public static RouteCallback lifecycleCallbacks;

	/**
	 * 文件夹相关
	 */
	public static String rootDir = ".汽车保姆";
	/**
	 * These relative defaults hold until initFolders runs; it then rebuilds picDir, videoDir and
	 * audioDir under the new rootDir, each ending in a separator.
	 */
	public static String picDir = rootDir + "/pic";
	public static String videoDir = rootDir + "/video";
	public static String audioDir = rootDir + "/audio";

	/**
	 * The subfolder fields start as bare names and become gkDir-prefixed paths without a trailing
	 * separator once initFolders runs; gkDir itself becomes absolute only when external storage is
	 * mounted.
	 */
	public static String gkDir = "RccCamera/GK";
	public static String gkPicDir = "/GKPic";
	public static String gkCycleVideoDir = "/GKCycleVideo";
	public static String gkMergeVideoDir = "/GKMergeVideo";
	public static String gkCacheDir = "/GKCache";
	// The GK camera's address (module/gkcamera); a run points it at its own machine.
	private String gkCameraAddress = "192.168.63.9";

	/**
	 * Same scheme as the GK folders, rooted at dashDir.
	 */
	public static String dashDir = "RccCamera/168Car";
	public static String picDir168 = "/Pic";
	public static String cycleVideoDir = "/CycleVideo";
	public static String mergeVideoDir = "/MergeVideo";
	public static String cacheDir = "/Cache";
	public static String aviTempDir = "/AVITemp";


	/**
	 * 图片选项
	 */
	public static DisplayImageOptions displayOptions;

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized RccApplication getInstance() {
		return instance;
	}

	public static void initFolders() {
		// With mounted storage at root R, rootDir becomes R/.汽车保姆 and picDir R/.汽车保姆/pic/, while
		// gkDir and dashDir move under R as well.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".汽车保姆";
			gkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RccCamera/GK";
			dashDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RccCamera/168Car";
		} else {
			// Without mounted storage only rootDir moves; gkDir and dashDir keep their relative
			// defaults, so their folders resolve against the process's working directory.
			rootDir = "/udisk" + File.separator + ".汽车保姆";
		}

		try {
			boolean result = false;
			File root = new File(rootDir);
			if (!root.exists()) {
				result = root.mkdirs();
			}

			// Each pic, video and audio path ends with a separator, so callers can append a bare
			// file name.
			picDir = rootDir + File.separator + "pic" + File.separator;
			File pic = new File(picDir);
			if (!pic.exists()) {
				result = pic.mkdirs();
			}

			videoDir = rootDir + File.separator + "video" + File.separator;
			File video = new File(videoDir);
			if (!video.exists()) {
				result = video.mkdirs();
			}

			audioDir = rootDir + File.separator + "audio" + File.separator;
			File audio = new File(audioDir);
			if (!audio.exists()) {
				result = audio.mkdirs();
			}

			File gk = new File(gkDir);
			if (!gk.exists()) {
				result = gk.mkdirs();
			}

			// Derived from gkDir on each call rather than from the field's old value, so calling
			// initFolders twice yields the same paths.
			gkPicDir = gkDir + "/GKPic";
			File gkPic = new File(gkPicDir);
			if (!gkPic.exists()) {
				result = gkPic.mkdirs();
			}

			gkCycleVideoDir = gkDir + "/GKCycleVideo";
			File gkPCycle = new File(gkCycleVideoDir);
			if (!gkPCycle.exists()) {
				result = gkPCycle.mkdirs();
			}

			gkMergeVideoDir = gkDir + "/GKMergeVideo";
			File gkPMerge = new File(gkMergeVideoDir);
			if (!gkPMerge.exists()) {
				result = gkPMerge.mkdirs();
			}

			gkCacheDir = gkDir + "/GKCache";
			File gkCache = new File(gkCacheDir);
			if (!gkCache.exists()) {
				result = gkCache.mkdirs();
			}

			File root168 = new File(dashDir);
			if (!root168.exists()) {
				result = root168.mkdirs();
				Logger.debug(TAG, "root168..mkdirs = " + result);
			}

			picDir168 = dashDir + "/Pic";
			File pic168 = new File(picDir168);
			if (!pic168.exists()) {
				result = pic168.mkdirs();
			}

			cycleVideoDir = dashDir + "/CycleVideo";
			File cycleVideo = new File(cycleVideoDir);
			if (!cycleVideo.exists()) {
				result = cycleVideo.mkdirs();
			}

			mergeVideoDir = dashDir + "/MergeVideo";
			File mergeVideo = new File(mergeVideoDir);
			if (!mergeVideo.exists()) {
				result = mergeVideo.mkdirs();
			}

			cacheDir = dashDir + "/Cache";
			File cacheDir168 = new File(cacheDir);
			if (!cacheDir168.exists()) {
				result = cacheDir168.mkdirs();
			}

            aviTempDir = dashDir + "/AVITemp";
            File aviTempDir168 = new File(aviTempDir);
            if (!aviTempDir168.exists()) {
                result = aviTempDir168.mkdirs();
            }

			if (!result) {
				Logger.error(TAG, "create folder failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DeviceDesc getDeviceDesc() {
		return deviceDesc;
	}

	public DeviceSettingInfo getDeviceSettingInfo() {
		return settingInfo;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public int getDeviceMode() {
		return deviceMode;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isDebug() {
		return debug;
	}

	public boolean isFirstUse() {
		return firstUse;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here, before onCreate, so classes from secondary dex files can be
		// loaded.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance returns this object for the rest of startup, including inside
		// initSdks.
		instance = this;

		DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(this);
		screenSize = displayMetrics.heightPixels + "x" + displayMetrics.widthPixels;

		ServiceManager.getInstance().init(this);

		//初始化加载图片的库
		initImageLoader(getApplicationContext());
		// displayOptions is the static the list adapters pass to each image load; it stays null
		// until this runs.
		initDisplayOptions();

		//提供全局context
		BeanFactory.setAppContext(this);
		//活动控制
		ActivityStack.init(getApplicationContext());
		registerActivityLifecycleCallbacks(lifecycleCallbacks = new RouteCallback());

		// Both device objects are created fresh on each process start; setDeviceDesc ignores null,
		// so getDeviceDesc does not return null after this point.
		settingInfo = new DeviceSettingInfo();
		deviceDesc = new DeviceDesc();

		// 是否是第一次使用
		SharedPreferences preferences = getSharedPreferences("login_state", MODE_PRIVATE);
		// On a fresh install, with no stored value, getBoolean returns the default true and the
		// SDKs are skipped; they start here only on launches after first_use_app has been stored
		// as false.
		if (!preferences.getBoolean("first_use_app", true)) {
			initSdks();
		}

		AppInitializer.init(this);

		AppConfig.level = 3;
	}

	/**
	 * Configures the global ImageLoader with 4 download threads served first-in first-out, a
	 * frequency-limited memory cache keeping one size per image, a disk cache of at most 50 MB and
	 * 100 files named by MD5, and 10 s connect and 30 s read timeouts; it must run before any
	 * displayImage call.
	 */
	private void initImageLoader(Context context) {
		// 初始化ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(640, 960)
				.threadPoolSize(4)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCacheFileCount(100).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000)).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Loading, empty-URI and failure states all show default_app_icon; images are cached in memory
	 * and on disk, stretched to the target size, and decoded as RGB_565 at 2 bytes per pixel
	 * instead of 4, so a 600x400 image takes 480,000 bytes rather than 960,000.
	 */
	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_app_icon)
				.showImageForEmptyUri(R.drawable.default_app_icon)
				.showImageOnFail(R.drawable.default_app_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.build();
	}

	/**
	 * Starts the map, analytics and push SDKs; it uses getInstance, so it must run after onCreate
	 * has set the instance, and the null passed to UMConfigure.init means no push secret is given.
	 */
	public void initSdks() {
		//初始化
		SDKInitializer.initialize(getInstance());

		UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);

		PushRegistrar.initPush(getInstance());
	}


	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	public void setDeviceDesc(DeviceDesc deviceDesc) {
		if (deviceDesc != null)
			this.deviceDesc = deviceDesc;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getGkCameraAddress() {
		return gkCameraAddress;
	}

	public void setGkCameraAddress(String gkCameraAddress) {
		this.gkCameraAddress = gkCameraAddress;
	}

	public void setDeviceMode(int deviceMode) {
		this.deviceMode = deviceMode;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setFirstUse(boolean firstUse) {
		this.firstUse = firstUse;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	// Wi-Fi recorder session (module/recorder): the recorder's address (a run points it at its own
	// machine), its SD card state (first param of the sdcard report, "1" = ready), the control
	// channel's state (1 = connected), and whether the device was reset or the app is quitting.
	private String deviceAddress = "192.168.1.1";
	private String sdCardState;
	private int connectState;
	private boolean deviceReset;
	private boolean quitting;

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public String getSdCardState() {
		return sdCardState;
	}

	public void setSdCardState(String sdCardState) {
		this.sdCardState = sdCardState;
	}

	public int getConnectState() {
		return connectState;
	}

	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	public void setDeviceReset(boolean deviceReset) {
		this.deviceReset = deviceReset;
	}

	public boolean isQuitting() {
		return quitting;
	}
}
