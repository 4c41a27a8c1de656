/*
 * Acts as the touch listener of a view added through WindowManager, and moves it by rewriting the
 * x and y of its WindowManager.LayoutParams. A gesture starts on ACTION_DOWN and becomes a drag
 * once the finger passes the touch slop. On release the view either returns to where it started,
 * snaps to a side edge, or reports a click. Every move is clamped by the DragPosition to the room
 * left by the screen size minus the ball size, so set those sizes, through the chaining setters,
 * before moving the view.
 */
package com.sydetec.weather.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Moves a view that sits in its own overlay window as it is dragged, within the limits that its
 * DragPosition sets, and tells a listener about presses, drags, releases and clicks.
 */
public class DragHelper implements View.OnTouchListener {

    /** Limits a window position to the room that the screen leaves. */
    public interface DragPosition {
        float clampX(float x, float room);

        float clampY(float y, float room);
    }

    /** Limits given as the smallest and largest position for the room that the screen leaves. */
    public abstract static class DragPositionBase implements DragPosition {
        protected final int widgetWidth;
        protected final int widgetHeight;

        public DragPositionBase(int widgetWidth, int widgetHeight) {
            this.widgetWidth = widgetWidth;
            this.widgetHeight = widgetHeight;
        }

        protected abstract float minX(float x);

        protected abstract float maxX(float x);

        protected abstract float minY(float y);

        protected abstract float maxY(float y);

        @Override
        public float clampX(float x, float room) {
            // The value is first capped at maxX and then raised to minX, so minX wins when the two
            // limits cross. With limits 0 and 960, x = -40 gives 0 and x = 1000 gives 960.
            return Math.max(minX(room), Math.min(maxX(room), x));
        }

        @Override
        public float clampY(float y, float room) {
            return Math.max(minY(room), Math.min(maxY(room), y));
        }
    }

    /** Touch events in screen coordinates; each does nothing unless overridden. */
    public static class DragListenerBase {
        public void onClick(float x, float y) {
        }

        public void onPress(float x, float y) {
        }

        public void onDrag(float x, float y) {
        }

        public void onRelease(float x, float y) {
        }

        public void onTap() {
        }
    }

    private final View view;
    private final DragPosition position;
    private final WindowManager windowManager;
    private final int touchSlop;
    private int screenWidth;
    private int screenHeight;
    private float ballWidth;
    private float ballHeight;
    /**
     * Checked before edgeSnap on release, so it wins when both are on.
     */
    private boolean autoReturn;
    private boolean edgeSnap;
    /**
     * Starts false, so the view ignores touches until setTouchEnabled(true) is called.
     */
    private boolean touchEnabled;
    /**
     * A no-op listener until setListener replaces it, so the callbacks need no null check unless
     * null is passed in.
     */
    private DragListenerBase listener = new DragListenerBase();
    /**
     * The raw finger position and the window position at ACTION_DOWN; each move is computed from
     * these, not from the previous move.
     */
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public DragHelper(View view, DragPosition position) {
        this.view = view;
        this.position = position;
        Context context = view.getContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnTouchListener(this);
    }

    public DragHelper setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public DragHelper setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public DragHelper setBallSize(float width, float height) {
        ballWidth = width;
        ballHeight = height;
        return this;
    }

    public DragHelper setAutoReturn(boolean autoReturn) {
        this.autoReturn = autoReturn;
        return this;
    }

    public DragHelper setEdgeSnap(boolean edgeSnap) {
        this.edgeSnap = edgeSnap;
        return this;
    }

    public DragHelper setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    public DragHelper setListener(DragListenerBase listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Clamped like a drag, and it does nothing if the view has no window params.
     */
    public void setPosition(int x, int y) {
        move(x, y);
    }

    /** Moves the view to the nearer side edge of the screen, at its height. */
    public void snapToEdge() {
        WindowManager.LayoutParams params = params();
        if (params != null) {
            // Compares the ball's centre with the middle of the screen. With a 1080 px screen and
            // a 120 px ball, x = 300 puts the centre at 360, left of 540, so x becomes 0; x = 600
            // gives a centre of 660, so x becomes 960.
            boolean left = params.x + ballWidth / 2 < screenWidth / 2f;
            move(left ? 0 : (int) (screenWidth - ballWidth), params.y);
        }
    }

    private WindowManager.LayoutParams params() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a view that lives in its own window carries WindowManager.LayoutParams; any other
        // view gets null, and moving and touch handling then do nothing.
        return params instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) params : null;
    }

    private void move(int x, int y) {
        WindowManager.LayoutParams params = params();
        if (params == null) {
            return;
        }
        // The room is the screen size minus the ball size, for example 1080 - 120 = 960; while the
        // screen size is still 0, the room is negative.
        params.x = (int) position.clampX(x, screenWidth - ballWidth);
        params.y = (int) position.clampY(y, screenHeight - ballHeight);
        try {
            windowManager.updateViewLayout(view, params);
        } catch (IllegalArgumentException e) {
            // The view left its window meanwhile.
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = params();
        // Returning false passes the touch on to the view's own handling.
        if (!touchEnabled || params == null) {
            return false;
        }
        // Raw screen coordinates are used because the window moves under the finger, which would
        // shift coordinates taken relative to the view.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                startX = params.x;
                startY = params.y;
                dragging = false;
                listener.onPress(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the finger has moved more than the touch slop from the
                // press, so small jitter stays a click; after that, dragging stays true until the
                // next press.
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The window follows the finger's offset from the press. Pressed at (500, 800)
                    // with the window at (400, 700), a finger at (530, 820) puts the window at
                    // (430, 720) before clamping.
                    move((int) (startX + x - downX), (int) (startY + y - downY));
                    listener.onDrag(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The listener hears the release before the view returns or snaps.
                    listener.onRelease(x, y);
                    if (autoReturn) {
                        move(startX, startY);
                    } else if (edgeSnap) {
                        snapToEdge();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onClick(x, y);
                    listener.onTap();
                }
                return true;
        }
        return false;
    }
}
