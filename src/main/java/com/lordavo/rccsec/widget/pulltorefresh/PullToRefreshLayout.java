/*
 * Wraps the first inflated child with a header indicator above and a footer indicator below, and
 * onLayout shifts all three together by offset. Touches are intercepted once a drag past the touch
 * slop starts at the content's top or bottom. The drag then moves offset at half the finger's
 * speed, and release picks refreshing, loading more or springing back. A refresh or load keeps its
 * indicator in view until the caller reports the end, then the layout waits, animates back to zero
 * and returns to idle. state gates every step, so only one gesture or operation runs at a time.
 */
package com.lordavo.rccsec.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局。布局里的第一个子View是内容（如ListView）：内容到顶时下拉，
 * 超过头部高度松手即刷新；内容到底时上拉，超过底部高度松手即加载更多。
 * finishRefresh / finishLoadMore 的参数：0 成功，其它 失败。
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Cycle: IDLE becomes PULLING on an intercepted drag. Release turns it into REFRESHING,
     * LOADING or straight into DONE. A finish call also gives DONE, and the end of the return
     * animation gives IDLE again.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_DONE = 4;

    /**
     * The result code that finishRefresh and finishLoadMore treat as success; any other value is
     * failure.
     */
    private static final int SUCCEED = 0;

    private TextView headerView;
    private TextView footerView;
    private View contentView;

    private OnRefreshListener onRefreshListener;
    private int state = STATE_IDLE;
    /** 内容的偏移：正数为下拉，负数为上拉 */
    private float offset;
    /**
     * The y of the last down event; the slop test measures from here.
     */
    private float downY;
    /**
     * The last y already applied to offset, so each move adds only the new distance.
     */
    private float lastY;
    private final int touchSlop;
    /**
     * Kept so that a new animation cancels the running one, leaving one writer of offset.
     */
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createIndicator(context, "下拉刷新");
        footerView = createIndicator(context, "上拉加载更多");
    }

    private TextView createIndicator(Context context, String text) {
        TextView view = new TextView(context);
        // The 16 dp padding plus one text line set the indicator's height. That height is also the
        // pull distance needed to trigger.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the first child from the layout file. The indicators are added after it,
        // so the content stays child 0. With no children, contentView stays null and a pull never
        // starts.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        addView(headerView);
        addView(footerView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** 0 idle, 1 pulling, 2 refreshing, 3 loading more, 4 done */
    public int getState() {
        return state;
    }

    /**
     * 刷新结束
     *
     * @param result 0 成功，其它 失败
     */
    public void finishRefresh(int result) {
        // Ignored unless a refresh is running, for example on a second call or while loading more.
        if (state != STATE_REFRESHING) {
            return;
        }
        headerView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    /**
     * 加载更多结束
     *
     * @param result 0 成功，其它 失败
     */
    public void finishLoadMore(int result) {
        if (state != STATE_LOADING) {
            return;
        }
        footerView.setText(result == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    private void finish() {
        state = STATE_DONE;
        // The 600 ms wait keeps the result text in view before the indicator slides away. state
        // stays DONE through the wait and the animation, so no new pull can start.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOffsetTo(0, true);
            }
        }, 600);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            // When the height is not exact, the layout takes the content's measured height. The
            // width is always the spec size.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = contentView.getMeasuredHeight();
            }
        }
        int indicatorWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The indicators get exactly the layout's width and any height they ask for, so their
        // measured heights are their natural heights.
        int indicatorHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(indicatorWidth, indicatorHeight);
        footerView.measure(indicatorWidth, indicatorHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Everything moves by offset: the header's bottom edge sits at offset, the content fills
        // offset to offset+height, and the footer sits just below. Example: offset 150 with a 120
        // px header puts the header at 30 to 150.
        int top = (int) offset;
        int width = r - l;
        int height = b - t;
        headerView.layout(0, top - headerView.getMeasuredHeight(), width, top);
        if (contentView != null) {
            contentView.layout(0, top, width, top + height);
        }
        footerView.layout(0, top + height, width, top + height + footerView.getMeasuredHeight());
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) is false when the content cannot scroll further up, that is,
        // when it is at its top.
        return contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return contentView != null && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down event only records the start and is not intercepted, so the content still gets
        // the gesture. A move is considered only while IDLE, so no pull starts during a refresh, a
        // load or a return animation.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_IDLE) {
                    break;
                }
                float dy = ev.getY() - downY;
                // The direction comes from the whole distance since the down event. Example: with
                // a slop of 24, a 30 px move down with the list at its top intercepts. lastY is
                // reset so the slop distance is not added to offset.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    lastY = ev.getY();
                    state = STATE_PULLING;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down event is claimed only while a pull is already in progress.
                return state == STATE_PULLING;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_PULLING) {
                    return false;
                }
                // 阻力：手指移动距离的一半
                offset += (event.getY() - lastY) / 2;
                // At half speed, a 120 px header needs 240 px of finger travel before the
                // release-to-refresh text shows.
                lastY = event.getY();
                // The sign picks which indicator's text to update. One pull can cross zero and
                // carry on in the other direction.
                if (offset > 0) {
                    headerView.setText(offset >= headerView.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新");
                } else {
                    footerView.setText(-offset >= footerView.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                }
                // Runs onLayout again with the new offset.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != STATE_PULLING) {
                    return false;
                }
                release();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release() {
        // The height > 0 checks stop an unmeasured indicator of height 0 from triggering on a zero
        // offset. A positive offset can only meet the header test.
        if (offset >= headerView.getMeasuredHeight() && headerView.getMeasuredHeight() > 0) {
            state = STATE_REFRESHING;
            headerView.setText("正在刷新...");
            // The animation stops at exactly the header's height, so the header stays in view.
            // With no reset, state stays REFRESHING until finishRefresh. The listener is called
            // after state is set, so it may call finishRefresh at once.
            animateOffsetTo(headerView.getMeasuredHeight(), false);
            if (onRefreshListener != null) {
                onRefreshListener.onPullDownRefresh(this);
            }
        } else if (-offset >= footerView.getMeasuredHeight() && footerView.getMeasuredHeight() > 0) {
            state = STATE_LOADING;
            footerView.setText("正在加载...");
            animateOffsetTo(-footerView.getMeasuredHeight(), false);
            if (onRefreshListener != null) {
                onRefreshListener.onPullUpLoadMore(this);
            }
        } else {
            // A short pull: DONE blocks new pulls while the view springs back, and the animation's
            // end listener restores IDLE.
            state = STATE_DONE;
            animateOffsetTo(0, true);
        }
    }

    /**
     * Animates for 200 ms from the current offset to target, laying out again on every frame. When
     * resetWhenDone is set, the end restores offset 0, IDLE and the default texts.
     */
    private void animateOffsetTo(float target, final boolean resetWhenDone) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        if (resetWhenDone) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    offset = 0;
                    state = STATE_IDLE;
                    headerView.setText("下拉刷新");
                    footerView.setText("上拉加载更多");
                    requestLayout();
                }
            });
        }
        animator.start();
    }
}
