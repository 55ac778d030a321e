/*
 * Transparent overlay surface, kept on top of the window, that draws lane-departure bands and
 * forward-collision car boxes and, while calibrating, a draggable crosshair with a confirm button.
 * Work arrives as messages to the handler: what 1 draws a result frame, 2 redraws the crosshair
 * from a result's config, and 3 ends a touch hold. Result coordinates have offsetX/offsetY added
 * and are then multiplied by scaleX/scaleY; a dragged crosshair is converted back the opposite way
 * and sent through AdasSettings. surfaceCreated must run before any drawing, because it creates
 * the paints and handle rects. holdingTouch stops incoming configs from moving the crosshair while
 * a finger is down and for one second after it lifts.
 */
package com.lordavo.rccsec.module.camera_4g.adas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.adasplus.data.AdasConfig;
import com.adasplus.data.FcwInfo;
import com.adasplus.data.LdwInfo;
import com.adasplus.data.CarRect;
import com.lordavo.rccsec.R;

/**
 * Draw ADAS result surface
 */
public class SVDraw extends SurfaceView implements SurfaceHolder.Callback {
	private final String TAG = "DVR.ADAS.SVDraw";

	private final Object lock = new Object();

	private Paint linePaint, textPaint;
	private Rect textBounds;
	private Paint fillPaint;
	private SurfaceHolder holder;
	/**
	 * Screen pixels per result unit, set in surfaceChanged to width/800 and height/450.
	 */
	private float scaleX;
	private float scaleY;
	private int refHeight;

	/**
	 * Limits for the crosshair in screen pixels: the middle third of the width, and from 3/8 to
	 * 2/3 of the height.
	 */
	private float minX, minY, maxX, maxY;

	private int buttonLeft, buttonTop, buttonRight, buttonBottom;
	private int mode= 0x0;

	/**
	 * Added to result coordinates before scaling, and subtracted after unscaling when a position
	 * is sent back.
	 */
	private int offsetX = 80;
	private int offsetY = 45;

	private float startX, startY;

	private boolean draggingY = false;
	private boolean draggingX = false;

	/**
	 * Touch bands 60 pixels wide around each crosshair line, rebuilt on every crosshair draw; a
	 * DOWN event inside one of them starts a drag.
	 */
	private volatile Rect yHandleRect;
	private volatile Rect xHandleRect;

	/**
	 * Crosshair position in screen pixels, written by handler messages (from results) and by touch
	 * moves.
	 */
	private volatile float configX;
	private volatile float configY;

	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * Static, so every SVDraw shares it; it is false while a calibration session is active.
	 */
	public static volatile boolean calibrationIdle = true;
	private boolean calibrating = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// setting adas config
			case 2:
				AdasResult adasResult = (AdasResult) msg.obj;
				setCheckpoint(adasResult);
				break;
			// drawing adas results
			case 1:
				AdasResult adasResult_1 = (AdasResult) msg.obj;
				drawAdasResults(adasResult_1);
				break;
			// settle down the touch
			case 3:
				holdingTouch = false;
				break;
			}
		}
	};
	private int surfaceWidth;
	private int surfaceHeight;

	/**
	 * The visible display frame gives a first screen size for surfaceCreated; surfaceChanged
	 * replaces it with the real surface size.
	 */
	public SVDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSPARENT);
		setZOrderOnTop(true);
		Rect rect = new Rect();
		this.getWindowVisibleDisplayFrame(rect);
		screenWidth = rect.width();
		screenHeight = rect.height();
	}

	boolean calibrationBlocked = false;
	/**
	 * A null result, or an active touch hold, redraws the crosshair at its current position.
	 * Otherwise the config is converted to screen pixels in place, so the same AdasResult must not
	 * be passed twice.
	 */
	private void setCheckpoint(AdasResult adasResult) {
		if (!holdingTouch && adasResult != null) {
		AdasConfig adasConfig = adasResult.getAdasConfig();
		adasConfig.setY((adasConfig.getY() + offsetY) * scaleY);
		adasConfig.setX((adasConfig.getX() + offsetX) * scaleX);
		configX = adasConfig.getX();
		configY = adasConfig.getY();
		}
		Log.d(TAG, "setCheckpoint draw config.getX() = " + configX + " config.getY() = " + configY);
		// If not calibrating, the locked canvas is posted without drawing anything.
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			// draw config 标定的十字,
			if (calibrating) {
				synchronized (holder) {

					linePaint.setStrokeWidth(2);
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawRect(buttonLeft, buttonTop, buttonRight,
							buttonBottom, fillPaint);
					textBounds.set(buttonLeft, buttonTop, buttonRight,
							buttonBottom);
					Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
					// fontMetrics.top is negative, so a baseline of centerY minus half of
					// (top+bottom) centers the text vertically. For example, top -56 and bottom 14
					// give a baseline of center + 21.
					float fontTotalHeight = fontMetrics.top
							+ fontMetrics.bottom;
					int offsetY = (int) (textBounds.centerY() - fontTotalHeight / 2);
					textPaint.setColor(Color.WHITE);

					linePaint.setColor(getResources().getColor(
							R.color.bg_press_grid));

					// A line turns red when it sits exactly on a clamp limit, which happens when a
					// drag is pinned there.
					if (configX == minX || configX == maxX) {
						linePaint.setColor(Color.argb(255, 252, 25, 25));
					} else {
						linePaint.setColor(getResources().getColor(
								R.color.bg_press_grid));
					}
					canvas.drawLine(configX, 0, configX, screenHeight,
							linePaint);
					xHandleRect.set((int) configX - 30, 0, (int) configX + 30,
							screenHeight);
					if (configY == minY || configY == maxY) {
						linePaint.setColor(Color.argb(255, 252, 25, 25));
					} else {
						linePaint.setColor(getResources().getColor(
								R.color.bg_press_grid));
					}
					canvas.drawLine(0, configY, screenWidth, configY, linePaint);
					yHandleRect.set(0, (int) configY - 30, screenWidth,
							(int) configY + 30);
					canvas.drawText(getResources()
							.getString(R.string.confirm), textBounds.centerX(),
							offsetY, textPaint);
				}
			}
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * While blocked, setAdasCalibration calls are ignored.
	 */
	public void setNoCalibrationDrawing(boolean block){
		this.calibrationBlocked = block;
	}
	
	/**
	 * Draw results to canvas for both LDW and FCW
	 * @param adasResult
	 */
	public void drawAdasResults(AdasResult adasResult) {
		if (adasResult == null) {
			return;
		}

		LdwInfo ldwResults = adasResult.getLdwInfo();
		FcwInfo fcwResults = adasResult.getFcwInfo();
		AdasConfig config = adasResult.getAdasConfig();
		Log.d(TAG, "ldwResults = " + ldwResults + " fcwResults = " + fcwResults + " config = " + config);

		// All three parts must be present; the method returns before locking the canvas, so
		// nothing is cleared.
		if (ldwResults == null || fcwResults == null || config == null) {
			return;
		}

		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			synchronized (holder) {

			// Clear
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			linePaint.setAntiAlias(true);
			linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
			linePaint.setStyle(Paint.Style.STROKE);

			textPaint.setStrokeWidth(3);
			linePaint.setColor(getResources().getColor(R.color.bg_press_grid));

			float fontTotalHeight = textPaint.getFontMetrics().top;
			textBounds.centerY();
			textPaint.setColor(Color.WHITE);
			// draw config 标定的十字,
			if (calibrating) {
				calibrationIdle = false;
				if (!holdingTouch) {
				config.setY((config.getY() + offsetY) * scaleY);
				config.setX((config.getX() + offsetX) * scaleX);
				this.configX = config.getX();
				this.configY = config.getY();
				}
				Log.d(TAG, "start canvas draw config.getX() = " + configX + " config.getY() = " + configY);
			}

				linePaint.setStrokeWidth(3);
				// The lane band is drawn only if at least one line has a cr value of 1; it turns
				// red when the LDW state is positive.
				if (ldwResults.getLeftLine().getCr() == 1 || ldwResults.getRightLine().getCr() == 1) {
					linePaint.setColor(Color.YELLOW);
					Point[] lpoint = ldwResults.getLeftLine().getPoints();
					Point[] rpoint = ldwResults.getRightLine().getPoints();

					// The band spans from the higher of the two top points down to the lower of
					// the two bottom points, in result coordinates.
					int l_min_y = lpoint[0].y < rpoint[0].y ? lpoint[0].y	: rpoint[0].y;
					int max_y = lpoint[1].y > rpoint[1].y ? lpoint[1].y		: rpoint[1].y;
					// start below the nearest car box if it lies inside the lane range, 设置ldw_y_start
					int ldw_y_start = l_min_y;
					// If the first car's bottom edge lies inside the band (more than 20 above its
					// end), the band starts there. This is read before the car loop below rewrites
					// the rects in place into screen pixels.
					if (fcwResults.getCarNum() > 0 && fcwResults.getCarState() > 0) {
						int dst_y_s = fcwResults.getCarInfos()[0].getRect().getY() + fcwResults.getCarInfos()[0].getRect().getHeight();
						if (dst_y_s > l_min_y && dst_y_s < (max_y - 20)) {
							ldw_y_start = dst_y_s;
						}
					}
					if (ldwResults.getState() > 0) {
						linePaint.setColor(Color.RED);
					}

					Log.d(TAG, "--y_start=" + ldw_y_start + ", y_end=" + max_y);
					// Only rows with y % 10 of 0, 1 or 2 are drawn, giving 3 lines in every 10
					// rows.
					for (int y = ldw_y_start; y < max_y; y++) {
						if (y % 10 <= 2) {
							// Linear interpolation along each line. For example, with left points
							// (200,100) and (100,300), y = 200 gives 200 - 100*100/200 = 150.
							int x1 = (int) (lpoint[0].x - (y - lpoint[0].y)
									* (lpoint[0].x - lpoint[1].x)
									/ (lpoint[1].y - lpoint[0].y) + 0.5);
							int x2 = (int) (rpoint[0].x + (y - rpoint[0].y)
									* (rpoint[1].x - rpoint[0].x)
									/ (rpoint[1].y - rpoint[0].y) + 0.5);
							// x1 is clamped to at least 0 and x2 to at most 640.
							x1 = x1<=0?0:x1;
							x2 = x2>=640?640:x2;

							int x1_tmp = (int) ((x1 + offsetX) * scaleX);
							int x2_tmp = (int) ((x2 + offsetX) * scaleX);
							Log.d(TAG, "x_start=" + x1_tmp + ", x_end=" + x2_tmp + ", y_start=" + ldw_y_start + ", y_end=" + max_y);

							canvas.drawLine(x1_tmp, (y + offsetY) * scaleY, x2_tmp, (y + offsetY) * scaleY, linePaint);
						}
					}

				}

				int carState = fcwResults.getCarState();
				Log.d(TAG, "carState = " + carState + " fcwResults.getCarNum() = " + fcwResults.getCarNum());
				// Every car gets a box, a bottom edge and, if config cr is 1, a distance label.
				for (int i = 0; i < fcwResults.getCarNum(); i++) {
					linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
					linePaint.setStrokeWidth(2);
					textPaint.setColor(getResources().getColor(R.color.bg_press_grid));

					int dis = (int) fcwResults.getCarInfos()[i].getDistance();
					CarRect cv = fcwResults.getCarInfos()[i].getRect();

					// The rect is overwritten in place with screen coordinates.
					cv.setY((int) ((cv.getY() + offsetY) * scaleY));
					cv.setX((int) ((cv.getX() + offsetX) * scaleX));
					cv.setWidth((int) (cv.getWidth() * scaleX));
					cv.setHeight((int) (cv.getHeight() * scaleY));
					// Only the first car takes the warning color: yellow for state 1, red for
					// states 2 and 3.
					if (carState == 1 && i == 0) {
						linePaint.setColor(Color.YELLOW);
						textPaint.setColor(Color.YELLOW);
					} else if (carState == 2 && i == 0) {
						linePaint.setColor(Color.RED);
						textPaint.setColor(Color.RED);
					} else if (carState == 3 && i == 0) {
						linePaint.setColor(Color.RED);
						textPaint.setColor(Color.RED);
					}

					canvas.drawRect(cv.getX(), cv.getY(),
									cv.getX() + cv.getWidth(), cv.getY() + cv.getHeight(),
									linePaint);

					if (config.getCr() == 1) {
						String dis_s = dis + "m";
						float text_w = textPaint.measureText(dis_s);
						// A label that fits spans the box; a wider one is centered on the box. Its
						// bounds have zero height at 10 pixels above the box top.
						if (text_w <= cv.getWidth()) {
							textBounds.set(cv.getX(), cv.getY() - 10, cv
									.getX() + cv.getWidth(), cv.getY() - 10);
						} else {
							int x_off = (int) (cv.getX() - (text_w / 2 - cv
									.getWidth()
									/ 2));
							textBounds.set(x_off, cv.getY() - 10, (int) (x_off
									+ text_w), cv.getY() - 10);
						}
						Paint.FontMetrics fontMetrics = textPaint
								.getFontMetrics();
						float textHeight = fontMetrics.top
								+ fontMetrics.bottom;
						int offsetY2 = (int) (textBounds.centerY()
								- textHeight / 2);
						canvas.drawText(dis_s, textBounds.centerX(),
								offsetY2, textPaint);
					}
					//line on the bottom of the box
					canvas.drawLine(cv.getX(),
							cv.getY() + cv.getHeight() - 2,
							cv.getX() + cv.getWidth(),
							cv.getY() + cv.getHeight() - 2, linePaint);
					canvas.drawLine(cv.getX(),
							cv.getY() + cv.getHeight() - 2,
							cv.getX() + cv.getWidth(),
							cv.getY() + cv.getHeight() - 2, linePaint);
					canvas.drawLine(cv.getX(),
							cv.getY() + cv.getHeight() - 3,
							cv.getX() + cv.getWidth(),
							cv.getY() + cv.getHeight() - 3, linePaint);
				}
				// The canvas is posted only after all cars are drawn, inside the lock on the
				// holder.
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Returns this view's own handler instead of View's, waiting on lock while it is null.
	 */
	@Override
	public Handler getHandler() {
		synchronized (lock) {
			if (handler == null) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return handler;
		}
	}

	public Handler getHandlerNoWait() {
		synchronized (lock) {
			return handler;
		}
	}

	private MotionEvent lastMotionEvent;

	public MotionEvent getLastMotionEvent() {
		return this.lastMotionEvent;
	}

	boolean holdingTouch = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.d(TAG, "onTouchEvent: x = " + event.getX() + ", y = " + event.getY());
		// Keeps a reference to the event object itself.
		lastMotionEvent = event;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (handler != null) {
				// remove pending release callback
				handler.removeMessages(3);
			}
			// ignore incoming config while the finger is down
			holdingTouch = true;
			float x = event.getX();
			float y = event.getY();
			Log.d(TAG, "x = " + x + " y = " + y +" mBtnLeft = " + buttonLeft + " mBtnRight = " + buttonRight);
			// 确认或者取消
			if (x > buttonLeft && x < buttonRight && y > buttonTop && y < buttonBottom) {
				// A tap on the confirm button ends an active session and sends calibration false;
				// otherwise it marks a session as active.
				if (!calibrationIdle){
					calibrationIdle = true;
					calibrating = false;
					AdasSettings.getInstance(getContext()).sendAdasCalibration(calibrating);

				} else {
					calibrationIdle = false;
				}

			} else { // 移动检测盒,
				// The Y band is checked first, so where both bands overlap, the horizontal line is
				// dragged.
				startX = event.getX();
				startY = event.getY();
				if (this.yHandleRect.contains((int) startX, (int) startY)) {
					draggingY = true;
				} else if (this.xHandleRect.contains((int) startX, (int) startY)) {
					draggingX = true;
				}

			}
			Log.d(TAG, "Down isLand = " + draggingY + " isPort = " + draggingX	+ " mStartX = " + startX + " mStartY = " + startY + " mDrawAdasCalibration = "	+ calibrating);
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags move the crosshair only during an active session and are clamped to the
			// min/max limits.
			if (!calibrationIdle) {
				if (draggingY) {
					if (event.getY() >= maxY) {
						this.configY = maxY;
					} else if (event.getY() <= minY) {
						this.configY = minY;
					} else {
						this.configY = event.getY();
					}
				} else if (draggingX) {
					if (event.getX() >= maxX) {
						this.configX = maxX;
					} else if (event.getX() <= minX) {
						this.configX = minX;
					} else {
						this.configX = event.getX();
					}

				}
			}
			Log.d(TAG, "Move sConfigX = " + this.configX + " sConfigY = " + this.configY);
			// Redraws with a null result, so only the local position is used.
			setCheckpoint(null);
			break;
		case MotionEvent.ACTION_UP:
			// Ends the touch hold one second after the finger lifts, so a queued config cannot
			// snap the crosshair back at once.
			if (handler != null) {
				handler.removeMessages(3);
				handler.sendEmptyMessageDelayed(3, 1000l);
			}

			draggingX = false;
			draggingY = false;
			// Converts back to result units. For example, on a 1600x900 surface, configX 800 gives
			// 800/2 - 80 = 320.
			AdasSettings.getInstance(getContext()).sendAdasConfig(this.configX / scaleX - offsetX, this.configY / scaleY- offsetY);
			break;
		default:
			break;
		}
		// Events are consumed while calibrating, so they do not reach the base view handling.
		if (calibrating) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Turning calibration off also ends any active session.
	 */
	public void setAdasCalibration(boolean b) {
		if (calibrationBlocked) {
			return;
		}
		this.calibrating = b;
		if (!b) {
			calibrationIdle = true;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.surfaceWidth = width;
		this.surfaceHeight = height;
		screenWidth = width;
		screenHeight = height;

		// For example, a 1600x900 surface gives scale 2 on both axes.
		scaleX = (float) width / 800F;
		scaleY = (float) height / 450F;

		buttonLeft = width / 2 - height / 10;
		buttonTop = 10;
		buttonRight = width / 2 + height / 10;
		buttonBottom = height / 10;
		// On 1600x900 the limits are x 533 to 1067 and y 338 to 600; the button spans x 710 to 890
		// and y 10 to 90.
		minX = width/3;
		minY = height / 2  - height/8;
		maxX = width - width/3;
		maxY = height / 2 + height/6;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// initializing surface view

		this.holder = getHolder();
		this.holder.addCallback(this);
		this.holder.setFormat(PixelFormat.TRANSPARENT);
		this.setZOrderOnTop(true);

		// A provisional scale, used until surfaceChanged sets the real one.
		this.scaleX = 1.2f;
		this.scaleY = (float) screenHeight / 450F;
		this.refHeight = 480;

		linePaint = new Paint();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(60);
		textPaint.setStrokeWidth(3);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textBounds = new Rect();
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(getResources().getColor(R.color.bg_press_grid));
		yHandleRect = new Rect();
		xHandleRect = new Rect();

		buttonLeft = screenWidth / 2 - screenHeight / 10;
		buttonTop = 10;
		buttonRight = screenWidth / 2 + screenHeight / 10;
		buttonBottom = screenHeight / 10;
		minX = screenWidth/3;
		minY = screenHeight / 2  - screenHeight/8;
		maxX = screenWidth - screenWidth/3;
		maxY = screenHeight / 2 + screenHeight/6;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Drops queued draw and config messages when the surface goes away.
		if (handler != null) {
			handler.removeMessages(1);
			handler.removeMessages(2);
		}

	}

}
