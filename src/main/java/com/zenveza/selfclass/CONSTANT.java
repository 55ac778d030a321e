/*
 * Integer codes for the live view, file lists, settings screen and dialogs, grouped into nested
 * classes that each number their own entries from 0. Where a group ends in a COUNT field, its ids
 * fill 0 to COUNT-1 with no gaps, so an array of COUNT slots holds one entry per id. The same
 * numbers recur across groups, so a code has meaning only together with its group.
 */
package com.zenveza.selfclass;

public class CONSTANT {
	public static final int MAX_FILE_COUNT = 2000;// 文件目录的最大容量

	/**
	 * These inner classes hold only compile-time constants, so their fields are read as
	 * CONSTANT.LIVE_BUTTON_ID.ID_BTN_DISNN with no instance and can serve as switch case labels.
	 */
	public class LIVE_BUTTON_ID {
		public static final int ID_BTN_DISNN = 0;
		public static final int ID_BTN_TOPORTRAIT = 1;
		public static final int ID_BTN_RECCAM_0 = 2;
		public static final int ID_BTN_DOUBLE_FULLSCREEN_0 = 3;
		public static final int ID_BTN_DOUBLE_FULLSCREEN_1 = 4;
		/**
		 * RECCAM_0 (2) and RECCAM_1 (5) are not adjacent, unlike DOUBLE_FULLSCREEN_0 and _1 (3,
		 * 4), so a channel's id cannot be derived by adding the channel number.
		 */
		public static final int ID_BTN_RECCAM_1 = 5;
		public static final int ID_BTN_MUTE_AUDIO = 6;
		public static final int ID_BTN_SMALL_VIDEO = 7;
		public static final int ID_BTN_CAPTURE = 8;
		public static final int ID_BTN_COLOR = 9;
		public static final int ID_BTN_PORTAIT_FULLSCREEN = 10;
		public static final int ID_BTN_RECORD = 11;

		public static final int BUTTON_COUNT = 12;
	}

	public class LIVE_RADIOBUTTON_ID {
		public static final int ID_RB_CLOSE = 0;
		public static final int ID_RB_HORIZONTAL = 1;
		public static final int ID_RB_VERTICAL = 2;
		public static final int ID_RB_HOR_VER = 3;

		public static final int RADIOBUTTON_COUNT = 4;
	}

	public class LIVE_IMAGEBUTTON_ID {
		// 横向切换到双路通道
		public static final int ID_BTN_SMALLVIDEO_DOUBLE_LAND = 0;
		public static final int ID_BTN_CAPTURE_DOUBLE_LAND = 1;
		public static final int ID_BTN_LIGHT_DOUBLE_LAND = 2;
		public static final int ID_BTN_TODOUBLE_0 = 3;
		public static final int ID_BTN_TODOUBLE_1 = 10;
		// 横向切换到单路通道
		public static final int ID_BTN_SMALLVIDEO_SINGLE_LAND_0 = 5;
		public static final int ID_BTN_SMALLVIDEO_SINGLE_LAND_1 = 8;
		public static final int ID_BTN_CAPTRUE_SINGLE_LAND_0 = 6;
		public static final int ID_BTN_CAPTRUE_SINGLE_LAND_1 = 9;
		public static final int ID_BTN_COLOR_SINGLE_LAND_0 = 4;
		public static final int ID_BTN_COLOR_SINGLE_LAND_1 = 7;

		// 横向音视频按钮
		public static final int ID_BTN_AUDIO_LAND = 11;
		public static final int ID_BTN_AUDIO_DOUBLE_LAND = 12;
		public static final int ID_BTN_AUDIO_SINGLE_LAND_0 = 13;
		public static final int ID_BTN_AUDIO_SINGLE_LAND_1 = 14;
		public static final int ID_BTN_FULLSCREEN_LT = 15;

		// 录像按钮
		public static final int ID_BTN_RECORD_LAND = 16;
		public static final int ID_BTN_RECORD_LAND_0 = 17;
		public static final int ID_BTN_RECORD_LAND_1 = 18;

		public static final int IMAGEBUTTON_COUNT = 19;
	}

	public class LIVE_SEEKBAR_ID {
		public static final int ID_SEEKBAR_SOUND = 0;
		public static final int ID_SEEKBAR_CONTRAST = 1;
		public static final int ID_SEEKBAR_HUE = 2;
		public static final int ID_SEEKBAR_SATURATION = 3;
		public static final int ID_SEEKBAR_BRIGHTNESS = 4;
		public static final int ID_SEEKBAR_SHARPNESS = 5;

		public static final int SEEKBAR_COUNT = 6;
	}

	public class LIVE_SURFACEVIEW_ID {
		public static final int ID_SURFACEVIEW_CH0 = 0;
		public static final int ID_SURFACEVIEW_CH1 = 1;

		public static final int SURFACE_COUNT = 2;
	}

	public class LIVE_RELATIVE_ID {
		public static final int ID_RELATIVE_PORTAIT_TITLE = 0;
		public static final int ID_RELATIVE_LAND_TITLE = 1;
		public static final int ID_RELATIVE_VIDEO = 2;
		public static final int ID_RELATIVE_CH_0 = 3;
		public static final int ID_RELATIVE_CH_1 = 4;
		public static final int ID_RELATIVE_TITLE_CH_0 = 5;
		public static final int ID_RELATIVE_TITLE_CH_1 = 6;
		public static final int ID_RELATIVE_AUDIO = 7;

		public static final int RELATIVE_COUNT = 8;
	}

	public class LIVE_LINEAR_ID {
		public static final int ID_LINEAR_COLOR = 0;
		public static final int ID_LINEAR_PORTRAIT_OPERATOR = 1;
		public static final int ID_LINEAR_LANDSCAPE_DOUBLE_OPERATOR = 2;
		public static final int ID_LINEAR_LANDSCAPE_SINGLE_OPERATOR_0 = 3;
		public static final int ID_LINEAR_LANDSCAPE_SINGLE_OPERATOR_1 = 4;
		public static final int ID_LINEAR_VIDEO = 5;

		public static final int LINEAR_COUNT = 6;
	}

	/**
	 * Five layouts numbered 0 to 4 with no count field; the two single-camera landscape values, 2
	 * and 4, sit on either side of LANDSCAPE_DOUBLE.
	 */
	public class LIVE_ORIENTATION {
		public static final int PORTRAIT_CAM1 = 0;
		public static final int PORTRAIT_CAM2 = 1;
		public static final int LANDSCAPE_SINGLE_CAM1 = 2;
		public static final int LANDSCAPE_DOUBLE = 3;
		public static final int LANDSCAPE_SINGLE_CAM2 = 4;
	}

	/************* 通道结束 *******************/
	/************* 文件目录开始 ***************/
	public class FILE_OPERATOR {
		public static final int OPERATOR_OPEN = 0;
		public static final int OPERATOR_DELETE = 1;
		public static final int OPERATOR_LOCK = 2;
		public static final int OPERATOR_UNLOCK = 3;
		public static final int OPERATOR_SHARE = 4;
		public static final int OPERATOR_DOWNLOAD = 5;
	}

	public class RECORD_FILES_TYPE {
		/**
		 * Cycle and merge are 0 and 1 here but 1 and 0 in RELATIVE_RECORD_FILETYPE_ID, and
		 * TYPE_LOCAL_MERGE (6) has no slot there, so a type is not usable directly as that group's
		 * index.
		 */
		public static final int TYPE_CYCLE_RECORD = 0;
		public static final int TYPE_MERGE_RECORD = 1;
		public static final int TYPE_REMOTE_PHOTO = 2;
		public static final int TYPE_WONDER_RECORD = 3;
		public static final int TYPE_LOCAL_PHOTO = 4;
		public static final int TYPE_LOCAL_VIDEO = 5;
		public static final int TYPE_LOCAL_MERGE = 6;
	}

	public class TEXTVIEW_REC_NUMBER_ID {
		public static final int ID_TEXTVIEW_MER_FILE_NUMBER = 0;
		public static final int ID_TEXTVIEW_CYCLE_FILE_NUMBER = 1;
		public static final int ID_TEXTVIEW_PHOTO_FILE_NUMBER = 2;
		public static final int ID_TEXTVIEW_WANDERFUL_FILE_NUMBER = 3;
		/**
		 * LOCALPHOTO takes 5 and LOCALVIDEO 4, the reverse of RELATIVE_RECORD_FILETYPE_ID, where
		 * LOCAL_PHOTO is 4 and LOCAL_VIDEO is 5. The first four ids match that group's order.
		 */
		public static final int ID_TEXTVIEW_LOCALPHOTO_NUMBER = 5;
		public static final int ID_TEXTVIEW_LOCALVIDEO_NUMBER = 4;

		public static final int REC_NUMBER_COUNT = 6;
	}

	public class RELATIVE_RECORD_FILETYPE_ID {
		public static final int ID_RELATIVE_MERGE_VIDEO = 0;
		public static final int ID_RELATIVE_CYCLE_VIDEO = 1;
		public static final int ID_RELATIVE_PHOTO = 2;
		public static final int ID_RELATIVE_WONDER_VIDEO = 3;
		public static final int ID_RELATIVE_LOCAL_PHOTO = 4;
		public static final int ID_RELATIVE_LOCAL_VIDEO = 5;

		public static final int RECORD_FILETYPE_COUNT = 6;
	}

	public class LOAD_STATUS {
		public static final int STATUS_LOADING = 0;
		public static final int STATUS_NODATA = 1;
		public static final int STATUS_FINISH = 2;
	}

	public class FRAGMENT_UI {
		/********************* 主界面开始 ****************************/
		public static final int UI_LIVE = 0;
		public static final int UI_SEARCHWIFI = 1;
		/********************* 主界面结束 ****************************/
	}

	public class MSGBOX_TYPE {
		public static final int TYPE_SDCARD_FORMAT = 0;
		public static final int TYPE_DEFAULT_FACTORY = 1;
		public static final int TYPE_DELETE_FILES = 2;
		public static final int TYPE_SHARE_FILES = 3;
		public static final int TYPE_DELETE_FILES_LONG = 4;
		public static final int TYPE_SHARE_FILES_LONG = 5;

	}

	public class SWITCHBTN_TYPE {
		public static final int TYPE_AUTO_RECORD_SWITCH = 0;
		public static final int TYPE_AUDIO_SWITCH = 1;
		public static final int TYPE_COLOR_SWITCH = 2;
	}

	/**
	 * Numbered apart from FILE_OPERATOR: delete is 0 here but 1 there, and lock and unlock are 1
	 * and 2 here but 2 and 3 there, so codes must not be passed between the two groups.
	 */
	public class FILE_OPERATOR_TYPE {
		public static final int TYPE_DELETE_FILE = 0;
		public static final int TYPE_LOCK_FILE = 1;
		public static final int TYPE_UNLOCK_FILE = 2;
	}

	/********************* 属性配置界面开始 ****************************/
	public class CONFIG_REALTIVE_ID {
		public static final int ID_RELATIVE_RECORDER_EXPAND = 0;
		public static final int ID_RELATIVE_LOCAL_EXPAND = 1;
		public static final int ID_RELATIVE_RECORD_TIME = 2;
		public static final int ID_RELATIVE_GSENSOR = 3;
		public static final int ID_RELATIVE_SDFORMAT = 4;
		public static final int ID_RELATIVE_DEFAULTFACTORY = 5;
		public static final int ID_RELATIVE_RECORDER_VER = 6;
		public static final int ID_RELATIVE_SOFT_VER = 7;
		public static final int ID_REALTIVE_LANGUAGE = 8;
		public static final int ID_RELATIVE_CHECKUPDATE = 9;
		public static final int ID_RELATIVE_RESOLUTION = 10;
		public static final int ID_RELATIVE_WIFISETTING = 11;

		/**
		 * This RELATIVE_COUNT is 12 while LIVE_RELATIVE_ID.RELATIVE_COUNT is 8, so the qualifying
		 * class decides which count is meant.
		 */
		public static final int RELATIVE_COUNT = 12;
	}

	/**
	 * Separate from RECORD_FILES_TYPE: remote photo is 7 here and 2 there, local photo 8 and 4,
	 * local video 9 and 5.
	 */
	public class CONFIG_TYPE {
		public static final int TYPE_RECORD_TIME = 0;
		public static final int TYPE_GSENSOR = 1;
		public static final int TYPE_RESOLUTION = 2;
		public static final int TYPE_WIFISETTING = 3;
		public static final int TYPE_LANGUAGE = 4;
		public static final int TYPE_RECYCLE_VIDEO = 5;
		public static final int TYPE_MERGE_VIDEO = 6;
		public static final int TYPE_REMOTE_PHOTO = 7;
		public static final int TYPE_LOCAL_PHOTO = 8;
		public static final int TYPE_LOCAL_VIDEO = 9;
	}
	/********************* 属性配置界面结束 ****************************/

	public class AudioMediaID {
		public static final int AUDIO_CAPTURE = 0;
	}

	/**
	 * LOCAL_MKV_FILE (4) and LOCAL_PHOTO_FILE (5) pair the opposite way from RECORD_FILES_TYPE,
	 * where 4 is local photo and 5 is local video.
	 */
	public static final int LOCAL_MKV_FILE = 4;

	public static final int LOCAL_PHOTO_FILE = 5;
}
