/*
 * Application subclass, built on FrontiaApplication, that at process start publishes itself
 * through static fields, hands itself to BeanFactory, builds the cache directory tree and starts
 * the Baidu map engine. The cache path fields begin as relative names. initDir rewrites them to
 * absolute paths, and the three media folders end in a separator. The static create*TmpFile
 * helpers append a random UUID name to those paths, so they depend on onCreate having run first.
 */
package com.lordavo.rccsec;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.lordavo.util.FileUtil;

import java.io.File;
import java.util.UUID;

public class RccApplication extends FrontiaApplication {

	public BMapManager mBMapManager = null;
	/**
	 * Assigned in onCreate; getInstance returns null before then.
	 */
	private static RccApplication mInstance = null;
	static public Context context = null;
	public static final String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";
	public static String APPID;
	public static String CHANELID;
	public static String USERID;

	public static RccApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The statics are set before initEngineManager because the map listener callbacks and the
		// init-failure toast reach the application through getInstance().
		context = this;
		mInstance = this;
		BeanFactory.setContext(this);
		initDir(this);
		initEngineManager(this);
	}

	// 百度地图
	public void initEngineManager(Context context) {
		// A manager built earlier is reused, but init runs again on every call with a fresh
		// listener; a false result shows a long toast.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(new MyGeneralListener())) {
			Toast.makeText(
					RccApplication.getInstance().getApplicationContext(),
					RccApplication.getInstance().getApplicationContext()
							.getString(R.string.rcc_map_init_err),
					Toast.LENGTH_LONG).show();

		}
	}

	public static final String INTENT_ACTION_LOGINED = "login";
	public static final String INTENT_ACTION_EXIT_ACCOUNT = "exit_account";
	public static final String INTENT_ACTION_BACKGROUND = "background";
	public static final String INTENT_ACTION_EXIT_APP = "exit_app";

	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	public static final String overlayKey = "YOUR_OVERLAY_KEY";

	public static class MyGeneralListener implements MKGeneralListener {

		/**
		 * Codes other than 2 and 3 show nothing.
		 */
		@Override
		public void onGetNetworkState(int iError) {
			// 2: 网络连接错误, 3: 网络数据错误
			if (iError == 2) {
				Toast.makeText(
						RccApplication.getInstance().getApplicationContext(),
						RccApplication.getInstance().getApplicationContext()
								.getString(R.string.rcc_network_connect_err),
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(
						RccApplication.getInstance().getApplicationContext(),
						RccApplication.getInstance().getApplicationContext()
								.getString(R.string.rcc_network_data_err),
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onGetPermissionState(int iError) {
			// Every nonzero state, whatever its value, shows the same key error toast.
			if (iError != 0) {
				Toast.makeText(
						RccApplication.getInstance().getApplicationContext(),
						RccApplication.getInstance().getApplicationContext()
								.getString(R.string.rcc_network_key_err),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	// 根缓存
	public static String CACHE_ROOT = ".汽车保姆";
	public static String CACHE_PIC_ROOT = CACHE_ROOT + "/pic";
	public static String CACHE_VIDEO_ROOT = CACHE_ROOT + "/video";
	public static String CACHE_AUDIO_ROOT = CACHE_ROOT + "/audio";

	private void initDir(Context context) {
		String root;
		// Without mounted external storage the tree is rooted at a fixed /udisk path instead.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final File sdcardDir = Environment.getExternalStorageDirectory();
			root = sdcardDir.getAbsolutePath() + File.separator + CACHE_ROOT;
		} else {
			root = "/udisk" + File.separator + CACHE_ROOT;
		}

		// Each field is replaced by its absolute form, and mkdirs also creates missing parents.
		// The media paths keep a trailing separator so callers can append a file name directly.
		CACHE_ROOT = root;
		File f = new File(CACHE_ROOT);
		f.mkdirs();
		root = CACHE_ROOT + File.separator + "pic" + File.separator;
		CACHE_PIC_ROOT = root;
		f = new File(CACHE_PIC_ROOT);
		f.mkdirs();

		root = CACHE_ROOT + File.separator + "video" + File.separator;
		CACHE_VIDEO_ROOT = root;
		f = new File(CACHE_VIDEO_ROOT);
		f.mkdirs();

		root = CACHE_ROOT + File.separator + "audio" + File.separator;
		CACHE_AUDIO_ROOT = root;
		f = new File(CACHE_AUDIO_ROOT);
		f.mkdirs();
	}

	/**
	 * A random UUID name keeps files from clashing; pictures get a .png extension while audio and
	 * video names have none. FileUtil.createNewFile receives the folder and the name, and the full
	 * path is returned.
	 */
	public static String createPicTmpFile() {
		UUID uuid = UUID.randomUUID();
		String file = uuid.toString() + ".png";
		FileUtil.createNewFile(CACHE_PIC_ROOT, file);
		return CACHE_PIC_ROOT + file;
	}

	public static String createAudioTmpFile() {
		UUID uuid = UUID.randomUUID();
		String file = uuid.toString();
		FileUtil.createNewFile(CACHE_AUDIO_ROOT, file);
		return CACHE_AUDIO_ROOT + file;
	}

	public static String createVideoTmpFile() {
		UUID uuid = UUID.randomUUID();
		String file = uuid.toString();
		FileUtil.createNewFile(CACHE_VIDEO_ROOT, file);
		return CACHE_VIDEO_ROOT + file;
	}

}
