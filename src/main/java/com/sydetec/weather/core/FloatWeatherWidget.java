/*
 * Shows a draggable weather widget as an overlay window, together with a second overlay, the
 * removal ball, which waits below the visible area. A DragHelper moves the widget and feeds a
 * DragListener. A long press lifts the ball from startPoint to endPoint. Dragging checks whether
 * the widget's center lies inside the ball, and releasing there removes the widget while the ball
 * animates back down. The flags added, locked, touchActive and returning are shared by the
 * listeners, the animators and the public methods. Callers construct it, set a Callback, then
 * place it with restorePosition, addWidget or moveTo.
 */
package com.sydetec.weather.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sydetec.common.android.DisplayUtils;
import com.sydetec.suandroidbase.math.RotationMath;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.utils.LogUtils;
import com.sydetec.weather.WeatherSettings;
import com.sydetec.weather.widget.R;
import com.sydetec.weather.widget.WeatherActivity;

/**
 * 浮动的球球的逻辑抽取类
 */
public class FloatWeatherWidget {

    /**
     * ADDED is reported after addWidget gets the widget into the window; REMOVED is reported from
     * removeWidget.
     */
    public enum State {
        ADDED,
        REMOVED
    }

    /**
     * onClicked follows a click that launched WeatherActivity; onMoved carries the widget's window
     * x and y after a release outside the ball or a tap while not overlapped.
     */
    public interface Callback {
        void onClicked();

        void onMoved(int x, int y);

        void onStateChanged(@NonNull State state);
    }

    /**
     * Drag limits whose minimums are always 0 and whose maximums return their argument unchanged;
     * createEdgeLimits builds it with 0 by 0 sizes.
     */
    private final static class EdgeLimits extends DragHelper.DragPositionBase {

        public EdgeLimits(int widgetWidth, int widgetHeight) {
            super(widgetWidth, widgetHeight);
        }

        @Override
        protected float minX(float x) {
            return 0f;
        }

        @Override
        protected float maxX(float x) {
            return x;
        }

        @Override
        protected float minY(float y) {
            return 0f;
        }

        @Override
        protected float maxY(float y) {
            return y;
        }
    }

    private class DragListener extends DragHelper.DragListenerBase {

        /**
         * Last result of isReadyToRemove seen while dragging, so the ball's overlapped look and
         * the vibration change only when that result flips.
         */
        private boolean overlapped;
        /**
         * Y produced by the ball animators; -1 is treated as a request to sit at endPoint.y.
         */
        private int animatedY;

        /**
         * One listener serves both the lift and the drop animators; frames are ignored once
         * returning is false.
         */
        private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (returning) {
                    animatedY = (int)((Float)valueAnimator.getAnimatedValue()).floatValue();
                    updateBallPosition();
                }
            }
        };

        /**
         * The angle comes from the horizontal gap between the screen center and the widget over
         * the vertical gap from the widget to endPoint: degree = 360 - atan(gap ratio) in degrees,
         * so a widget at x 540 on a 1080-wide screen gives 360. The scale is the distance from the
         * widget's y to animatedY over the screen diagonal, since startPoint and endPoint share x:
         * on 1080x1850, animatedY 1775 and widget y 700 give 1075/2139, about 0.5.
         */
        private void updateBallPosition() {
            if (!returning) {
                return;
            }
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) widgetView.getLayoutParams();
            final WindowManager.LayoutParams ballParams = (WindowManager.LayoutParams) ballView.getLayoutParams(); // 按钮view布局位置
            // 计算旋转角度
            final double offsetX = (screenSize.x / 2.0 - params.x);
            // When dy is 0 the ratio is infinite in double math and atan yields plus or minus 90
            // degrees.
            final double dy = endPoint.y - params.y;
            final double radians = Math.atan(offsetX / (dy)); //计算角度
            final double degree = 360 - Math.toDegrees(radians);
            // 计算按钮大小
            final float scale = (float) Math.sqrt(Math.pow(animatedY - params.y, 2) + Math.pow(endPoint.x - startPoint.x, 2))
                    / (float) Math.sqrt(Math.pow(screenSize.x, 2) + Math.pow(screenSize.y, 2));
            //复位为终点位置
            if (animatedY == -1) {
                animatedY = endPoint.y;
            }
            ballParams.x = (int) RotationMath.rotateX(endPoint.x,
                    animatedY - (halfBall) * scale,
                    startPoint.x,
                    animatedY,
                    (float) degree);
            ballParams.y = (int) RotationMath.rotateY(endPoint.x,
                    animatedY - (scale * halfBall),
                    startPoint.x,
                    animatedY,
                    (float) degree);
            try {
                windowManager.updateViewLayout(ballView, ballParams);
            } catch (IllegalArgumentException ex) {
                // this view is not attached, we are probably in the process of closing
            }
        }

        /* Override of base methods begins here */

        @Override
        public void onClick(float x, float y) {
            if (!locked) {
                WeatherActivity.launch(context);
                if (listener != null) {
                    listener.onClicked();
                }
            }
        }

        @Override
        public void onPress(float x, float y) {
            super.onPress(x, y);
            touchActive = false;
            if (!locked) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!touchActive) {
                            returning = true;
                            final ValueAnimator animator = ValueAnimator.ofFloat(startPoint.y, endPoint.y);
                            animator.setDuration(200);
                            animator.addUpdateListener(updateListener);
                            animator.start();
                        }
                    }
                }, ViewConfiguration.getLongPressTimeout());
            }
        }

        @Override
        public void onDrag(float x, float y) {
            super.onDrag(x, y);
            if (!locked) {
                // On the step that enters the ball's bounds, the ball shows as overlapped and the
                // phone vibrates for 100 ms if it has a vibrator; leaving only clears the look.
                final boolean ready = isReadyToRemove();
                if (ready != overlapped) {
                    overlapped = ready;
                    ballView.setOverlapped(ready);
                    // Add vibration only if we have a non-zero vibrator.
                    if (overlapped && vibrator.hasVibrator()) {
                        vibrator.vibrate(100);
                    }
                }
                // Keeps the ball aimed at the widget while it is raised; this does nothing when
                // returning is false.
                updateBallPosition();
            }
        }

        @Override
        public void onRelease(float x, float y) {
            super.onRelease(x, y);
            // Setting touchActive here stops a long-press task that has not fired yet from raising
            // the ball.
            touchActive = true;
            if (!locked) {
                // Drops the ball back below the screen over 200 ms; returning stays true until
                // this ends, so frames keep landing.
                if (returning) {
                    final ValueAnimator animator = ValueAnimator.ofFloat(endPoint.y, startPoint.y);
                    animator.setDuration(200);
                    animator.addUpdateListener(updateListener);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            returning = false;
                            // removeWidget(false) leaves the ball in the window so this drop can
                            // play; it is removed here once the widget is gone.
                            if (!added) {
                                // we are releasing an already removed view, remove ball too
                                try {
                                    windowManager.removeView(ballView);
                                } catch (IllegalArgumentException ex) {
                                    // Ball not added
                                }
                            }
                        }
                    });
                    animator.start();
                }

                // A release inside the ball removes the widget without removing the ball and
                // counts as the slide-off event.
                if (isReadyToRemove()) {
                    removeWidget(false);
                } else if (listener != null) {
                    // Report the position the widget was released at
                    final WindowManager.LayoutParams widgetParams = (WindowManager.LayoutParams) widgetView.getLayoutParams();
                    listener.onMoved(widgetParams.x, widgetParams.y);
                }
            }
        }

        @Override
        public void onTap() {
            super.onTap();
            if (listener != null) {
                if (!overlapped) {
                    final WindowManager.LayoutParams widgetParams = (WindowManager.LayoutParams) widgetView.getLayoutParams();
                    listener.onMoved(widgetParams.x, widgetParams.y);
                }
            }
        }

        /**
         * @return true if the center of the widget lies inside the bounds of the removal ball
         */
        private boolean isReadyToRemove() {
            final WindowManager.LayoutParams ballParams = (WindowManager.LayoutParams) ballView.getLayoutParams();
            removeBounds.set(ballParams.x, ballParams.y, ballParams.x + ballView.getWidth(), ballParams.y + ballView.getWidth());
            final WindowManager.LayoutParams widgetParams = (WindowManager.LayoutParams) widgetView.getLayoutParams();
            final float cx = widgetParams.x + ballWidth / 2;
            final float cy = widgetParams.y + ballHeight / 2;
            LogUtils.info("FloatWeatherWidget", "isReadyToRemove ->cx=" + cx + ";mRemoveBounds" + removeBounds);
            return removeBounds.contains(cx, cy);
        }
    }

    private Context context;
    /**
     * True from a successful addWidget until removeWidget; it guards both so repeated calls do
     * nothing.
     */
    private boolean added;
    /**
     * While true, click, press, drag and release skip their handling; removeWidget sets it back to
     * false.
     */
    private boolean locked;
    /**
     * False from a press until release or removal; the long-press task raises the ball only while
     * it is false.
     */
    private boolean touchActive;
    /**
     * True while the removal ball is up or animating; cleared when the drop animation ends.
     */
    private boolean returning;
    /**
     * Runs the long-press task on the main thread.
     */
    private final Handler handler;
    private final Vibrator vibrator;

    private final View widgetView;
    private final BallView ballView;
    private final WindowManager windowManager;
    private final Point screenSize;          // Size of the screen
    private final RectF removeBounds;        // Bounds for the removal circle portion of the ball

    /**
     * Ball positions set in addWidget: startPoint is below the visible area and endPoint is where
     * it shows; both use the same x.
     */
    private final Point startPoint;
    private final Point endPoint;
    private final float ballWidth;
    private final float ballHeight;
    private final float halfBall;

    private Callback listener;
    private final DragHelper dragHelper;    // Allows us to respond to taps and drags correctly


    /**
     * A null config is replaced by the default, then passed to the ball and, when the widget view
     * is a ConfigurableView, to it too. The DragHelper gets the usable screen size, edge snapping
     * on and auto return off.
     */
    public FloatWeatherWidget(@NonNull Context context, @NonNull View widgetView, @Nullable WidgetConfig config) {
        this.context = context;
        this.widgetView = widgetView;
        // -- start Vibrator get
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // -- end Vibrator get

        // -- start handler get
        handler = new Handler(Looper.getMainLooper());
        // -- end handler get

        // -- start window manager get
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        // Heights exclude the status bar, so every y used below is measured within the space under
        // it.
        screenSize.y -= DisplayUtils.getStatusBarHeight(context);
        // -- end window manager get

        if (config == null) {
            config = createDefaultConfig();
        }
        ballView = new BallView(context, config);
        if (widgetView instanceof ConfigurableView) {
            ((ConfigurableView) widgetView).setConfiguration(config);
        }

        removeBounds = new RectF();
        startPoint = new Point();
        endPoint = new Point();
        ballWidth = config.getBallWidth();
        // The ball is square, so its height is taken from its width.
        ballHeight = ballWidth;
        halfBall = ballWidth / 2;

        // -- start drag helper get
        dragHelper = new DragHelper(this.widgetView, createEdgeLimits(0, 0))
                .setScreenWidth(screenSize.x)
                .setScreenHeight(screenSize.y)
                .setBallSize(config.getBallWidth(), config.getBallWidth())
                .setAutoReturn(false)
                .setEdgeSnap(true)
                .setTouchEnabled(true)
                .setListener(new DragListener());
        dragHelper.setListener(new DragListener());
        // -- end drag helper get
    }


    /**
     * Colors and ball width come from resources; radius, stroke, line and padding sizes are
     * converted from dp.
     */
    private WidgetConfig createDefaultConfig() {
        return new WidgetConfig.ConfigBuilder()
                .setCrossColor(ContextCompat.getColor(context, R.color.cross_default))
                .setOverlappedColor(ContextCompat.getColor(context, R.color.cross_overlapped))
                .setBallWidth(context.getResources().getDimensionPixelSize(R.dimen.weather_ball_width))
                .setOverlapRadius(DisplayUtils.dpToPx(context, 30))
                .setStrokeWidth(DisplayUtils.dpToPx(context, 4))
                .setShadowColor(Color.parseColor("#50000000"))
                .setLineWidth(DisplayUtils.dpToPx(context, 1))
                .setLineInset(DisplayUtils.dpToPx(context, 1))
                .setPadding(DisplayUtils.dpToPx(context, 5))
                .build();
    }

    /**
     * Refreshes the screen size, hands x and y to the DragHelper, then moves to the saved portrait
     * spot. For y == 2 an unsaved spot (-1) becomes the left edge at mid-height: height 1850 and
     * ball 150 give wy = 925 - 75 = 850. Otherwise the saved values go to moveTo as they are and
     * the widget snaps to an edge when either is unset.
     */
    public void restorePosition(int x, int y) {
        windowManager.getDefaultDisplay().getSize(screenSize);
        screenSize.y -= DisplayUtils.getStatusBarHeight(context);
        dragHelper.setScreenWidth(screenSize.x)
                .setScreenHeight(screenSize.y);
        dragHelper.setPosition(x, y);

        if (y == 2) {
            // 上下模式的话，固定位置
            int wx = WeatherSettings.getPortraitX();
            int wy = WeatherSettings.getPortraitY();
            if (wx == -1 || wy == -1) {
                wx = 0;
                // 高度点中
                wy = (int) (screenSize.y / 2 - ballHeight / 2);
            }
            moveTo(wx, wy);
        } else {
            // 自由移动模式
            int wx = WeatherSettings.getPortraitX();
            int wy = WeatherSettings.getPortraitY();
            moveTo(wx, wy);
            if (wx == -1 || wy == -1) {
                dragHelper.snapToEdge();
            }
        }
    }


    /**
     * Does nothing when already added. Out-of-range x goes to the right edge and y to mid-height,
     * so -1,-1 on 1080x1850 becomes 1080,925.
     */
    public void addWidget(int x, int y) {
        if (!added) {
            if (x < 0 || x >= screenSize.x) {
                x = screenSize.x;
            }
            if (y < 0 || y >= screenSize.y) {
                y = screenSize.y / 2;
            }
            added = true;
            WeatherSettings.setBallShown(true);
            // Set the end point of the ball to be at the center-bottom
            final int endBallX = (int) (screenSize.x / 2f - ballView.getOverlappedRadius());
            final int startBallY = (int) (screenSize.y + ballHeight + DisplayUtils.getNavigationBarHeight(context));
            final float offset = DisplayUtils.hasNavigationBar(context) ? 0 : ballHeight;
            final int endBallY = (int) (screenSize.y - halfBall - offset);
            startPoint.set(endBallX, startBallY);
            endPoint.set(endBallX, endBallY);
            try {
                // The ball goes in first, below the screen, so a long press has something to
                // raise; a failure here is only printed.
                addViewToWindow(ballView, startPoint.x, startPoint.y);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addViewToWindow(widgetView, x, y);
            // addViewToWindow only prints failures, so a widget with no parent means the add
            // failed; the state is rolled back and the ball removed.
            if (widgetView.getParent() == null) {
                added = false;
                WeatherSettings.setBallShown(false);
                try {
                    windowManager.removeView(ballView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            dragHelper.snapToEdge();
            if (listener != null) {
                listener.onStateChanged(State.ADDED);
            }
        }

    }

    private void addViewToWindow(View view, int x, int y) {
        try {
            // An overlay window (TYPE_PHONE before Android O); addView throws without the
            // draw-over-apps permission, and this method only prints the failure. The flags keep
            // focus and outside touches with the windows behind.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
            // Top-start gravity makes x and y offsets from the window's top-left corner.
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = x;
            params.y = y;
            windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the widget and the ball at once, without tracking the slide-off event.
     */
    public void hide() {
        removeWidget(true);
    }

    /**
     * Re-reads the screen size after a rotation and puts the widget back on a side edge.
     */
    public void onOrientationChanged(int oldOrientation, int newOrientation) {
        windowManager.getDefaultDisplay().getSize(screenSize);
        screenSize.y -= DisplayUtils.getStatusBarHeight(context);
        dragHelper.setScreenWidth(screenSize.x).setScreenHeight(screenSize.y);
        dragHelper.snapToEdge();
    }

    /**
     * 移除球球view并记录状态
     */
    private void removeWidget(boolean snapToHide) {
        if (added) {
            added = false;
            WeatherSettings.setBallShown(false);
            touchActive = true;
            try {
                windowManager.removeView(widgetView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (snapToHide) {
                try {
                    windowManager.removeView(ballView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                EventTracker.track("weather_ball_turn_off_slide");
            }
            if (listener != null) {
                listener.onStateChanged(State.REMOVED);
            }
            locked = false;
        }
    }

    public boolean isAdded() {
        return added;
    }

    /**
     * Move the widget to the specified location. If the widget is not visible,
     * calling this is also going to add it on the screen using the passed
     * coordinates.
     */
    public void moveTo(int x, int y) {
        if (!added) {
            addWidget(x, y);
        } else {
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) widgetView.getLayoutParams();
            final PropertyValuesHolder xHolder = PropertyValuesHolder.ofInt("x", 0, 0); // This is just a template
            final PropertyValuesHolder yHolder = PropertyValuesHolder.ofInt("y", 0, 0); // This is just a template
            xHolder.setEvaluator(new IntEvaluator());
            yHolder.setEvaluator(new IntEvaluator());
            final ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(350);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final int x = (Integer) valueAnimator.getAnimatedValue("x");
                    final int y = (Integer) valueAnimator.getAnimatedValue("y");
                    params.x = x;
                    params.y = y;
                    try {
                        windowManager.updateViewLayout(widgetView, params);
                    } catch (IllegalArgumentException ex) {
                        // The widget is no longer attached, stop the animation
                        valueAnimator.cancel();
                    }
                }
            });
            // The real start and end values replace the template ones just before start.
            xHolder.setIntValues(params.x, x);
            yHolder.setIntValues(params.y, y);
            animator.start();
        }
    }

    public void setCallback(Callback listener) {
        this.listener = listener;
    }

    /**
     * r and t become the EdgeLimits width and height.
     */
    private DragHelper.DragPosition createEdgeLimits(int r, int t) {
        return new EdgeLimits(r, t);
    }
}
