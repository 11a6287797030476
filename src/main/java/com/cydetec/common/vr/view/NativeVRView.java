/*
 * Shows an OpenGL ES 2.0 panorama view whose camera is driven by touch. A Builder collects URLs,
 * view range, FOV limits, a position and an optional DirectionCircle; setProperty copies them, and
 * applyConfig creates the PanoramaRenderer once and then pushes the settings into it. One-finger
 * drags add to yaw and pitch in mDeltaX and mDeltaY, two-finger pinches call renderer.zoom, and
 * panBy applies outside deltas with the same pitch clamp. updateDirection mirrors each change to
 * the DirectionCircle. The view registers with PanoramaManager when configured or attached and
 * unregisters on detach; pause and resume are also queued to the GL thread.
 */
package com.cydetec.common.vr.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cydetec.common.vr.panorama.DirectionCircle;
import com.cydetec.common.vr.panorama.PanoramaManager;
import com.cydetec.common.vr.view.render.PanoramaRenderer;

import java.util.List;

public class NativeVRView extends GLSurfaceView {

    private static final float ZERO_OFFSET = 0;
    private static final int GL_CONTEXT_VERSION = 2;
    private static final int RENDER_MODE_CONTINUOUSLY = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private static final int ZOOM_MODE = 2;
    PanoramaRenderer renderer;
    private String sourceUrl;
    private String textureUrl;
    private String sceneUrl;
    private String roomUrl;
    private String pathUrl;
    private String coverUrl;
    private double yawStart;
    private double pitchStart;
    private double yawEnd;
    private double pitchEnd;
    private float minFov;
    private float maxFov;
    private List<Double> mPosition;
    private DirectionCircle directionCircle;
    /**
     * Running yaw passed to renderer.setYaw; it has no bounds, so after several turns it can hold
     * values such as 400, which animateBack rounds back to a multiple of 360.
     */
    public float mDeltaX;
    /**
     * Running pitch, always clamped to the range -45 to 45 by dragBy and panBy.
     */
    public float mDeltaY;
    /**
     * Position of the last drag step that passed the threshold; dragBy measures the next delta
     * from here.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Set to 1 on ACTION_DOWN for dragging and to 2 on ACTION_POINTER_DOWN for pinching; it stays
     * 2 until the next ACTION_DOWN.
     */
    private int touchMode;
    /**
     * Finger spacing at the last pinch step that changed the zoom; each move scales relative to
     * it.
     */
    private float lastPinchDistance;
    private Runnable pendingTask;
    /**
     * Read only by isPending; this class never changes it.
     */
    int pendingCount;
    /**
     * Degrees of rotation per pixel of drag; applyConfig replaces these defaults based on the
     * screen size.
     */
    private float yawSensitivity = 0.03f;
    private float pitchSensitivity = 0.03f;
    /**
     * Multipliers for the dx and dy values passed to panBy, so a dx of 0.5 turns yaw by 15.
     */
    private float yawSpeed = 30f;
    private float pitchSpeed = 30f;
    /**
     * Set to true by every touch event and cleared only by postTask(0) when pendingCount is 0.
     */
    boolean dragging = false;
    private boolean touchEnabled = true;
    private int fieldOfView = 80;


    public NativeVRView(Context context) {
        super(context);
    }

    /**
     * True only while no touch drag is active and pendingCount is above zero.
     */
    final boolean isPending() {
        return !dragging && pendingCount > 0;
    }

    /**
     * Does nothing without a DirectionCircle; otherwise sends the current yaw and the renderer
     * FOV, then redraws the circle.
     */
    private void updateDirection() {
        if (directionCircle != null) {
            directionCircle.setDirection(mDeltaX);
            directionCircle.setFov(renderer.getFov());
            directionCircle.invalidate();
        }
    }

    /**
     * Copies every Builder setting except the listener, which applyConfig receives separately.
     */
    private void setProperty(Builder builder) {
        this.textureUrl = builder.textureUrl;
        this.sourceUrl = builder.sourceUrl;
        this.roomUrl = builder.roomUrl;
        this.sceneUrl = builder.sceneUrl;
        this.pathUrl = builder.pathUrl;
        this.coverUrl = builder.coverUrl;
        this.fieldOfView = builder.fieldOfView;
        this.mPosition = builder.mPosition;
        this.yawStart = builder.yawStart;
        this.pitchStart = builder.pitchStart;
        this.yawEnd = builder.yawEnd;
        this.pitchEnd = builder.pitchEnd;
        this.minFov  = builder.minFov;
        this.maxFov = builder.maxFov;
        this.directionCircle = builder.directionCircle;
    }

    /**
     * Removes the task stored by the latest postTask call from the message queue, if one is still
     * stored.
     */
    public void cancelPendingTask() {
        if (pendingTask != null) {
            removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    public void postTask(int taskType) {
        // Task type 0 with nothing pending ends the drag state, so isPending can report pending
        // tasks again.
        if (taskType == 0 && pendingCount == 0) {
            dragging = false;
        }
        // Only the newest task is kept in pendingTask, which is the one cancelPendingTask can
        // remove.
        pendingTask = new ResumeDrawTask(this, taskType);
        post(pendingTask);
    }


    float touchDownX = 0;
    float touchDownY = 0;
    boolean horizontalGesture = false;
    boolean verticalGesture = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event first claims the gesture for this view; the move handling below can release
        // it for vertical swipes.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            // 按下时记录触点并重置手势方向
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                verticalGesture = false;
                horizontalGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                //左右滑动时禁止父控件拦截
                if (Math.abs(touchDownY - y) < Math.abs(touchDownX - x)) {
                    horizontalGesture = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //未判定为左右滑动时，上下滑动交由父控件处理
                    if (!horizontalGesture) {
                        verticalGesture = true;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                touchDownX = x;
                touchDownY = y;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Created at field initialization, after the super constructor has set the context; both
     * constructors get it.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener(this));

    public static final class Builder {
        private String textureUrl;
        private String sourceUrl;
        private String sceneUrl;
        private String roomUrl;
        private String pathUrl;
        private String coverUrl;
        private PanoramaListener listener;
        private List<Double> mPosition;
        private DirectionCircle directionCircle;
        private int fieldOfView;
        private double yawStart;
        private double pitchStart;
        private double yawEnd;
        private double pitchEnd;
        private float minFov;
        private float maxFov;

        public Builder() {
        }

        /**
         * Builds the view with the one-argument constructor, so no XML attributes apply before the
         * settings are copied.
         */
        public NativeVRView build(Context context) {
            NativeVRView vrView = new NativeVRView(context);
            vrView.setProperty(this);
            vrView.applyConfig(listener);
            return vrView;
        }

        public Builder fieldOfView(int fieldOfView) {
            this.fieldOfView = fieldOfView;
            return this;
        }

        /**
         * Stores the argument as pathUrl, the fifth URL passed to renderer.setUrls.
         */
        public Builder setDownloadUrl(String sceneUrl) {
            this.pathUrl = sceneUrl;
            return this;
        }

        /**
         * Stores the argument as sceneUrl, the third URL passed to renderer.setUrls.
         */
        public Builder setCoverUrl(String coverUrl) {
            this.sceneUrl = coverUrl;
            return this;
        }

        /**
         * Stores the argument as coverUrl, the sixth URL passed to renderer.setUrls.
         */
        public Builder setPathUrl(String pathUrl) {
            this.coverUrl = pathUrl;
            return this;
        }

        public Builder setTextureUrl(String textureUrl) {
            this.textureUrl = textureUrl;
            return this;
        }

        public Builder setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public Builder setRoomUrl(String roomUrl) {
            this.roomUrl = roomUrl;
            return this;
        }

        public Builder setListener(PanoramaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPitchEnd(double pitchEnd) {
            this.pitchEnd = pitchEnd;
            return this;
        }

        public Builder setYawStart(double yawStart) {
            this.yawStart = yawStart;
            return this;
        }
        public Builder setPitchStart(double pitchStart) {
            this.pitchStart = pitchStart;
            return this;
        }
        public Builder setYawEnd(double yawEnd) {
            this.yawEnd = yawEnd;
            return this;
        }
        public Builder setMinFov(float minFov) {
            this.minFov = minFov;
            return this;
        }
        public Builder setMaxFov(float maxFov) {
            this.maxFov = maxFov;
            return this;
        }
        public Builder setPosition(List<Double> position) {
            this.mPosition = position;
            return this;
        }

        public Builder setDirectionCircle(DirectionCircle directionCircle) {
            this.directionCircle = directionCircle;
            return this;
        }

        /**
         * Reconfigures an existing view; because the renderer already exists, only the settings
         * are pushed again and a new listener is not handed to it.
         */
        public void applyTo(NativeVRView vrView) {
            vrView.setProperty(this);
            vrView.applyConfig(this.listener);
        }
    }

    public static interface PanoramaListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadError(String msg);
    }

    /**
     * Returns null until applyConfig has created the renderer.
     */
    public String getRouteBackBeanStr() {
        if (renderer != null) {
            return renderer.getRouteBackBeanStr();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PanoramaManager manager = PanoramaManager.getInstance();
        if (manager != null)
            manager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PanoramaManager manager = PanoramaManager.getInstance();
        if (manager != null)
            manager.unregister(this);
        // Lets the renderer react to the detach, then drops any queued ResumeDrawTask so it cannot
        // run on a detached view.
        if (renderer != null) renderer.onDetached();
        cancelPendingTask();
    }

    public NativeVRView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPause() {
        // The task is queued to the GL thread before super.onPause pauses that thread.
        queueEvent(new PauseEventTask(this));
        super.onPause();
    }

    @Override
    public void onResume() {
        queueEvent(new ResumeEventTask(this));
        super.onResume();
    }

    //最近一次触摸事件是否为滑动
    boolean animating = false;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consumes the event without moving the camera while touch is disabled.
        if (!touchEnabled)
            return true;
        gestureDetector.onTouchEvent(e);
        // Marks a drag as active on any event, including ACTION_UP, until postTask clears it.
        dragging = true;
        float x = e.getX();
        float y = e.getY();
        // Since getActionMasked is getAction with the pointer bits removed, the AND gives the
        // masked action, so ACTION_POINTER_DOWN matches for any pointer index.
        switch (e.getAction() & e.getActionMasked()) {
            // 单指触摸时记录当前点
            case MotionEvent.ACTION_DOWN:
                touchMode = 1; // 记录模式为移动视角
                lastTouchX = x;
                lastTouchY = y;
                break;
            // 手指全部离开屏幕
            case MotionEvent.ACTION_UP:
                if (renderer != null) {
                    renderer.onTouchUp();
                }
                break;
            // 多点触摸事件
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2; // 记录模式为视角缩放
                lastPinchDistance = pinchDistance(e);
                break;
            // 滑动
            case MotionEvent.ACTION_MOVE:
                //单指触摸时记录滑动手势
                if (touchMode == 1) {
                    // A threshold of zero means any nonzero movement rotates the view.
                    dragBy(x, y , ZERO_OFFSET, ZERO_OFFSET);

                } else {
                    //移动两个手指时记录缩放手势
                    float pinchDistance = pinchDistance(e);
                    // If a finger has lifted, pinchDistance returns 0, scale is 0 and the check
                    // below skips the zoom.
                    float scale = pinchDistance / lastPinchDistance;
                    if (scale > 0.0f && renderer != null) {
                        // The expression simplifies to scale; fingers moving from 200 to 220
                        // pixels apart give a zoom factor of 1.1.
                        renderer.zoom((scale - 1f) / 1.0f + 1.0f);
                        updateDirection();
                        lastPinchDistance = pinchDistance;
                    }
                }
                break;
        }

        animating = (e.getAction() & e.getActionMasked()) == MotionEvent.ACTION_MOVE;
        return true;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }



    /**
     * 根据第一触摸点和第二触摸点计算缩放距离
     */
    private float pinchDistance(MotionEvent event) {
        // Returns 0 for a single pointer, which the caller treats as no zoom.
        if (event.getPointerCount() < 2) return 0.0f;
        float x = event.getX();
        float x2 = event.getX(1);
        float y = event.getY();
        float y2 = event.getY(1);
        return (float) Math.sqrt(Math.pow(x - x2, 2) + Math.pow(y - y2, 2));
    }

    /**
     * Converts a finger move into yaw and pitch changes and only updates lastTouch when the move
     * passes a threshold, so moves under the threshold add up instead of being lost.
     */
    final void dragBy(float x, float y, float dragThresholdX, float dragThresholdY) {
        if (renderer != null) {
            // Dividing by the zoom ratio makes the same finger movement turn the view less when
            // zoomed in; dragging up gives a positive deltaY.
            float deltaX = (x - lastTouchX) / renderer.getZoomRatio();
            float deltaY = (lastTouchY - y) / renderer.getZoomRatio();
            if (Math.abs(deltaX) > dragThresholdX || Math.abs(deltaY) > dragThresholdY) {
                // With a 1080-pixel-wide screen, yawSensitivity is 360/1080/5, about 0.067, so a
                // full-width swipe at zoom ratio 1 turns yaw by 72.
                this.mDeltaX = (float) (this.mDeltaX + (yawSensitivity * deltaX));
                this.mDeltaY = (float) (this.mDeltaY + (pitchSensitivity * deltaY));

                if (this.mDeltaY > 45f) {
                    this.mDeltaY = 45f;
                }

                if (this.mDeltaY < -45f) {
                    this.mDeltaY = -45f;
                }

                this.renderer.setYaw(this.mDeltaX);
                this.renderer.setPitch(this.mDeltaY);
                requestRender();
                lastTouchX = x;
                lastTouchY = y;
                updateDirection();
            }
        }
    }

    //回正动画
    public void animateBack() {
        // Math.round picks the nearest full turn: a yaw of 400 gives 400/360 = 1.11, which rounds
        // to 1, so the target is 360.
        ValueAnimator animator = ValueAnimator.ofFloat(mDeltaX, Math.round(mDeltaX / 360) * 360);
        animator.setDuration(1000);
        animator.addUpdateListener(new YawAnimationListener(this));
        animator.start();
        // Pitch and yaw animate together over the same 1000 ms, with pitch returning to 0.
        ValueAnimator pitchAnimator = ValueAnimator.ofFloat(mDeltaY, ZERO_OFFSET);
        pitchAnimator.setDuration(1000);
        pitchAnimator.addUpdateListener(new PitchAnimationListener(this));
        pitchAnimator.start();
    }

    /**
     * The first call sets up GL and creates the renderer; later calls, through applyTo, skip that
     * block and only push the current settings.
     */
    private void applyConfig(PanoramaListener listener) {
        if (renderer == null) {
            // The context version must be set before setRenderer for it to take effect.
            setEGLContextClientVersion(GL_CONTEXT_VERSION);
            int numPixels = getResources().getDisplayMetrics().widthPixels;
            // Sensitivity comes from screen size, so one screen width or height of drag always
            // gives 72 degrees at zoom ratio 1.
            yawSensitivity = (360f / numPixels) / 5f;
            int numPixels2 = getResources().getDisplayMetrics().heightPixels;
            pitchSensitivity = (360f / numPixels2) / 5f;
            renderer = new PanoramaRenderer(getContext());
            renderer.setListener(listener);
            setRenderer(renderer);
            // Called after setRenderer, which GLSurfaceView requires before the render mode can be
            // changed.
            setRenderMode(RENDER_MODE_CONTINUOUSLY);
            setPreserveEGLContextOnPause(false);
            // A transparent surface format lets content behind the GL surface show through where
            // nothing is drawn.
            getHolder().setFormat(PixelFormat.TRANSPARENT);
            touchEnabled = true;
        }
        renderer.setUrls(sourceUrl, textureUrl, sceneUrl, roomUrl, pathUrl, coverUrl);
        renderer.setFieldOfView(fieldOfView);
        renderer.setPosition(mPosition);
        renderer.setViewRange(yawStart, pitchStart, yawEnd, pitchEnd);
        renderer.setMinFov(minFov);
        renderer.setMaxFov(maxFov);
        // Registers on every configuration, in addition to the registration in onAttachedToWindow.
        PanoramaManager manager = PanoramaManager.getInstance();
        if (manager != null)
            manager.register(this);
    }

    /**
     * Moves the camera by outside deltas, such as sensor input, scaled by yawSpeed and pitchSpeed.
     */
    public void panBy(float dx, float dy) {
        // Skipped while the latest touch event was a move, so it does not compete with a finger
        // drag.
        if (renderer != null && !animating) {
            this.mDeltaX = (float) (this.mDeltaX + (yawSpeed * dx));
            // A positive dy lowers pitch, the reverse of how dragBy handles upward finger motion.
            this.mDeltaY = (float) (this.mDeltaY - (pitchSpeed * dy));
            if (this.mDeltaY > 45f) {
                this.mDeltaY = 45f;
            }
            if (this.mDeltaY < -45f) {
                this.mDeltaY = -45f;
            }
            renderer.setYaw(this.mDeltaX);
            renderer.setPitch(this.mDeltaY);
        }
        // Runs even when the pan was skipped, so the direction circle still matches the current
        // yaw and FOV.
        updateDirection();
    }
}
