/*
 * Lets a logged-in user book a time: four wheels pick year, month, day and hour, and an edit text
 * holds the booking note. Each wheel index is an offset: year from curYear, month and day from 1,
 * hour from 0. getDate turns these into a "yyyy-MM-dd HH:00:00" string in currentDate. On commit
 * that string must lie after the present moment before apiManager.subscribe is called, while the
 * back button fetches the subscription list instead. Both requests report to onSuccess and onFail,
 * which tell them apart by the "key" tag and then either navigate or show a confirmation dialog.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.SubscribeInfo;
import com.lordavo.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener, IApiListener{
	private RelativeLayout input_text;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    /**
     * Year that index 0 of the year wheel stands for; getDate adds it to the selected index, so
     * index 3 means curYear + 3.
     */
    private int curYear;
    private int curMonth;
    private Button new_build;
    private Button backhome_4s;
    private EditText subscribeText;
    /**
     * Time string last built by getDate; onClick parses and sends it, and the success dialog later
     * displays the same value.
     */
    private String currentDate;
    /**
     * List returned by the "back" request; its emptiness decides which screen comes next.
     */
    private ArrayList<SubscribeInfo> items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.subscribe);
		input_text = (RelativeLayout)findViewById(R.id.input_text);
		// initView must run first, because addListener attaches listeners to the views that
		// initView looks up.
		initView();
		addListener();
        if (input_text != null) {
        	input_text.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        	// Touching the input area clears the note's focus and toggles the soft keyboard with
        	// HIDE_NOT_ALWAYS.
        	input_text.setOnTouchListener(new View.OnTouchListener() {
        		// 切换软键盘
        		@Override
				public boolean onTouch(View v, MotionEvent event) {
        			subscribeText.clearFocus();
        			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
        			// Returning false leaves the touch unconsumed, so it still reaches the normal
        			// handling.
        			return false;
        		}
        	});

        }

	}
	
	private void addListener(){
		new_build.setOnClickListener(this);
		backhome_4s.setOnClickListener(this);
		
		// Any year or month change rebuilds the day wheel, because the number of days depends on
		// both.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};
		// Tapping a visible item on any wheel scrolls that wheel to it with animation.
		OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
		};
		year.addClickingListener(click);
		month.addClickingListener(click);
		day.addClickingListener(click);
		hour.addClickingListener(click);
		// Only year and month get the change listener, since day and hour changes never alter the
		// day count.
		year.addChangingListener(listener);
        month.addChangingListener(listener);
        
        subscribeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the note loses focus, the keyboard is toggled the same way as in the touch
				// handler.
				if(hasFocus == false){
					subscribeText.clearFocus();
        			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 		
				}
			}
		});
	}
	/**
	 * Looks up all views and fills the wheels, with year, month and day starting at the device's
	 * current date and hour starting at 00.
	 */
	private void initView() {
		new_build = (Button) super.findViewById(R.id.commit);
		backhome_4s = (Button) super.findViewById(R.id.backHome_4s);
		subscribeText = (EditText) super.findViewById(R.id.subscribeText);
        month = (WheelView) super.findViewById(R.id.month);
        year = (WheelView) super.findViewById(R.id.year);
        day = (WheelView) super.findViewById(R.id.day);
        hour = (WheelView) super.findViewById(R.id.hour);

        
        // set current time
        Calendar calendar = Calendar.getInstance();

        
        // Hour wheel shows 24 entries from "00" to "23"; index equals the hour.
        hour.setViewAdapter(new TimeNumericAdapter(SubscribeActivity.this, 0, 23, 0, "%02d"));
        hour.setCurrentItem(0);
        hour.setCyclic(true);
        
        curYear = calendar.get(Calendar.YEAR);
        Log.i("RCC_DEBUG", "curYear:" + curYear);
        // Eleven years, curYear through curYear+10, shown as plain numbers because the format is
        // null.
        year.setViewAdapter(new DateNumericAdapter(this, curYear, curYear+10, 0, null));
        year.setCurrentItem(curYear);
        year.setCyclic(true);
        
        curMonth = calendar.get(Calendar.MONTH);
        // Shows "01".."12" for indices 0..11, so the index matches the zero-based Calendar.MONTH
        // value used by updateDays.
        month.setViewAdapter(new DateNumericAdapter(this, 1, 12, curMonth, "%02d"));
        month.setCurrentItem(curMonth);
        month.setCyclic(true);
        
        // The day adapter has to exist before the current day is set, so the wheel is sized for
        // the current month first; index is DAY_OF_MONTH - 1.
        updateDays(year, month, day);
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        day.setCyclic(true);
		
	}
	/**
	 * Rebuilds the day wheel for the selected year and month and keeps the chosen day within
	 * range.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Day is set to 1 before the month changes, so a date like the 31st cannot roll over into
        // the next month when a shorter month is chosen.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year wheel index is an offset added to this year, matching getDate's curYear +
        // index.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH)-1, "%02d"));
        // Clamps the previous day to the new month, e.g. index 30 (day 31) with maxDays 28 gives
        // curDay 28 and index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay-1, true);
    }
	
	/**
	 * Numeric adapter for date wheels; item text is minValue + index, zero-padded when a format is
	 * given.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of current item value
        int currentValue;
        private int minValue;
        private String format;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current, String format) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            this.format = format;
            this.minValue = minValue;
            setTextSize(16);
        }

        @Override protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setPadding(0, 5, 15, 5);
        }
        
        @Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the last index rendered; it plays no part in the text shown.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
		public CharSequence getItemText(int index) {
            // Indices outside 0..count-1 yield null; otherwise e.g. minValue 1, index 4, "%02d"
            // gives "05".
            if (index >= 0 && index < getItemsCount()) {
                int value = this.minValue + index;
                return format != null ? String.format(format, value) : Integer.toString(value);
            }
            return null;
        }
    }


    /**
     * Same text rule as DateNumericAdapter; only the item padding differs.
     */
    private class TimeNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of current item value
        int currentValue;
        private int minValue;
        private String format;

        /**
         * Constructor
         */
        public TimeNumericAdapter(Context context, int minValue, int maxValue, int current, String format) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            this.format = format;
            this.minValue = minValue;
            setTextSize(16);
        }

        @Override protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setPadding(5, 5, 5, 5);	
        }
        
        @Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
		public CharSequence getItemText(int index) {
            if (index >= 0 && index < getItemsCount()) {
                int value = this.minValue + index;
                return format != null ? String.format(format, value) : Integer.toString(value);
            }
            return null;
        }
    }
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Map<String, String> tags = null;
		switch (v.getId()) {
		// Back first asks for the user's subscription list; the screen change happens in onSuccess
		// or onFail.
		case R.id.backHome_4s:
			tags = new HashMap<String, String>();
			tags.put("key", "back");
			apiManager.getSubscribeItems(tags, this);
			break;
		case R.id.commit:
			// A subscription needs a logged-in user; without a valid login name only a toast is
			// shown.
			if(!StringUtil.isValid(LoginActivity.loginUserName)){
				Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
				return;
			}
			getDate();
			// The pattern matches the string getDate builds, so parsing succeeds for any wheel
			// selection.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(System.currentTimeMillis());

			try {
				Date current = sdf.parse(currentDate);
				// Only a time strictly after now is submitted; the note text is sent along with
				// it.
				if(date.getTime() < current.getTime()){
					tags = new HashMap<String, String>();
					tags.put("key", "subscribe");
					apiManager.subscribe(currentDate, subscribeText.getText().toString(), tags, this);
				}else{
					Toast.makeText(this, "请选择大于当前的时间！", Toast.LENGTH_SHORT).show();
				}
				
			} catch (ParseException e) {
				// A parse failure is only printed, and no request or toast follows.
				e.printStackTrace();
			}

			break;

		default:
			// Clicks from any other view just drop focus from the note.
			subscribeText.clearFocus();
			break;
		}
	}
	
	/**
	 * Builds currentDate from the wheels, e.g. year index 1, month index 2, day index 4, hour
	 * index 9 give curYear+1 + "-03-05 09:00:00".
	 */
	private void getDate(){
		int yearValue = year.getCurrentItem() + curYear;
		int monthValue = month.getCurrentItem() + 1;
		int dayValue = day.getCurrentItem() + 1;
		int timeValue = hour.getCurrentItem();
		currentDate = yearValue + "-" +numberToString(monthValue)+ "-" +numberToString(dayValue)+
				" "+ numberToString(timeValue) + ":" + "00:00"; 
	}
	/**
	 * Left-pads single digits, e.g. 7 becomes "07" and 12 stays "12".
	 */
	private String numberToString(int number){
		String string = number + "";
		if(number < 10){
			string = "0"+ number;
		}
		return string;
	}
	
	
	
	@Override
	public void onFail(Map tags, ApiException exception) {
		Log.i("devlog", "SubscribeActivity.java......onFail().....enter");
		// A failed list request still leaves the screen and goes to Car4sActivity; a failed
		// booking only shows a toast.
		if("back".equals(tags.get("key"))){
			Intent intent = new Intent(SubscribeActivity.this, Car4sActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			SubscribeActivity.this.finish();
			SubscribeActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}else if("subscribe".equals(tags.get("key"))){
			Toast.makeText(this, "预约失败！", Toast.LENGTH_LONG).show();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map tags, Object response) {
		// A null response is ignored for both kinds of request.
		if(response != null){
			Log.i("devlog", "SubscribeActivity.java......onSuccess().....enter.....tags.key" + tags.get("key") );
			if("back".equals(tags.get("key"))){
				Log.i("devlog", "SubscribeActivity.java......onSuccess().....back");
				items = (ArrayList<SubscribeInfo>) response;
				// A non-empty list opens Subscribe4sActivity, while null or empty goes back to
				// Car4sActivity.
				if(items != null && items.size() != 0){
					Intent intent = new Intent(SubscribeActivity.this, Subscribe4sActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					SubscribeActivity.this.finish();
					SubscribeActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
				}else{
					Intent intent = new Intent(SubscribeActivity.this, Car4sActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					SubscribeActivity.this.finish();
					SubscribeActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
				}
			}else if("subscribe".equals(tags.get("key"))){
				// The dialog is shown first and then given the success layout, and its views are
				// looked up from the dialog afterwards.
				AlertDialog dialog = new AlertDialog.Builder(SubscribeActivity.this).create();
				dialog.show();
				// Back key and outside taps cannot close the dialog; tapping its content is the
				// way out.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.subscribe_success);
				Log.i("devlog", "SubscribeActivity.java......onSuccess().....subscribe");
				RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.content);
				TextView textView = (TextView) dialog.findViewById(R.id.tvdate);
				if(textView != null){
					textView.setText("时间：\n    "+currentDate);
				}
				// Tapping the dialog content repeats the back flow, requesting the list with the
				// "back" tag so onSuccess navigates.
				layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Map<String, String> tags = new HashMap<String, String>();
						tags.put("key", "back");
						apiManager.getSubscribeItems(tags, SubscribeActivity.this);				}
				});
							
			}
		}
		
	}
	
}
