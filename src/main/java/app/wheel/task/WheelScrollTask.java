/*
 * Timer task that eases a WheelView toward a target offset. Each run moves the wheel's total
 * scroll position by a tenth of the remaining distance, at least one unit. It then posts message
 * 1000 to run again, or 3000 once it is within one unit of the target or past an edge bound.
 */
package app.wheel.task;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
	private final WheelView wheelView;
	private int initialDistance;
	/**
	 * MAX_VALUE marks the first run, which copies initialDistance in.
	 */
	private int remainingDistance = Integer.MAX_VALUE;
	private int step = 0;

	public WheelScrollTask(WheelView wheelView, int initialDistance) {
		this.wheelView = wheelView;
		this.initialDistance = initialDistance;
	}

	@Override
	public final void run() {
		if (remainingDistance == Integer.MAX_VALUE) {
			remainingDistance = initialDistance;
		}

		// For example, remaining 25 gives step 2; remaining 9 truncates to 0 and becomes 1;
		// remaining -7 becomes -1.
		step = (int) (remainingDistance * 0.1f);
		if (step == 0) {
			step = (remainingDistance < 0) ? -1 : 1;
		}
		if (Math.abs(remainingDistance) <= 1) {
			wheelView.b();
			// 通知滚动结束
			wheelView.getHandler().sendEmptyMessage(3000);
		} else {
			wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
			if (!wheelView.j()) {
				float itemHeight = wheelView.getItemHeight();
				float top = (-wheelView.getInitPosition()) * itemHeight;
				float bottom = (wheelView.getItemsCount() - 1 - wheelView
						.getInitPosition()) * itemHeight;

				if (wheelView.getTotalScrollY() <= top
						|| wheelView.getTotalScrollY() >= bottom) {
					wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
					wheelView.b();
					// 通知滚动结束
					wheelView.getHandler().sendEmptyMessage(3000);
					return;
				}
			}
			// 继续滚动
			wheelView.getHandler().sendEmptyMessage(1000);
			remainingDistance -= step;
		}
	}

}
