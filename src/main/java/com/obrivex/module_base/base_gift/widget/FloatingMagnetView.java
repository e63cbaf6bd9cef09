/*
 * Implements a view the finger can drag that then slides to the left or right edge.
 * onInterceptTouchEvent records the down position, refreshes bounds from the parent and stops any
 * running slide; it takes the gesture once horizontal travel reaches the touch slop. onTouchEvent
 * moves the view on ACTION_MOVE and, on ACTION_UP, snaps it to the nearer side and may fire a
 * click. On rotation the y position is saved when entering landscape and the view re-snaps after
 * the parent lays out.
 */
package com.obrivex.module_base.base_gift.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.imuxuan.floatingview.utils.SystemUtils;

public class FloatingMagnetView extends LinearLayout {

  /**
   * Pixel gap kept from either side when snapping or when a drag runs past a side.
   */
  public static final int EDGE_MARGIN = 33;

  /**
   * Parent width minus own width, refreshed on each touch down and after configuration changes.
   */
  protected int maxX;
  private int parentHeight;
  private int minY;

  protected MoveAnimator animator;
  private boolean isOnLeft = true;
  private float savedY;

  /**
   * Down-time snapshot; moveView adds the raw finger delta to the saved view position, so the
   * finger keeps its offset inside the view.
   */
  private float downViewX;
  private float downViewY;
  private float downRawX;
  private float downRawY;
  private long downTime;
  private static final int CLICK_TIMEOUT_MS = 150;

  private boolean draggable = true;
  private boolean autoMoveToEdge = true;
  private float spareX;

  private float spareY;

  public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public FloatingMagnetView(Context context) {
    this(context, null);
  }

  public FloatingMagnetView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init() {
    animator = new MoveAnimator();
    minY = SystemUtils.getStatusBarHeight(getContext());
    setClickable(true);
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

  public void setAutoMoveToEdge(boolean autoMoveToEdge) {
    this.autoMoveToEdge = autoMoveToEdge;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event == null) return false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStartY = event.getY();
        touchStartX = event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        moveView(event);
        break;
      case MotionEvent.ACTION_UP:
        clearSavedY();
        if (autoMoveToEdge) moveToEdge();
        if (isClick()) performClick();
        break;
    }
    return true;
  }

  private float touchStartY, touchStartX, interceptStartX;

  /**
   * Counts as a click when ACTION_UP comes under 150 ms after the down, however far the finger
   * moved.
   */
  protected boolean isClick() {
    return System.currentTimeMillis() - downTime < CLICK_TIMEOUT_MS;
  }

  private void moveView(MotionEvent event) {
    if (!draggable) return;
    // Example: down at view x 100 and raw x 200; raw x 260 gives 160. Raw x 50 gives -50, clamped
    // to 33; with maxX 900, 950 becomes 867.
    float newX = downViewX + event.getRawX() - downRawX;
    if (newX < 0) {
      newX = EDGE_MARGIN;
    }
    if (newX > maxX) {
      newX = maxX - EDGE_MARGIN;
    }
    setX(newX);

    float y = downViewY + event.getRawY() - downRawY;
    if (y < minY) {
      y = minY;
    }
    if (y > parentHeight - getHeight()) {
      y = parentHeight - getHeight();
    }
    setY(y);
  }

  private void recordDownPosition(MotionEvent event) {
    downViewX = getX();
    downViewY = getY();
    downRawX = event.getRawX();
    downRawY = event.getRawY();
    downTime = System.currentTimeMillis();
  }

  protected void updateBounds() {
    final ViewGroup parent = (ViewGroup) getParent();
    if (parent != null) {
      maxX = parent.getWidth() - getWidth();
      parentHeight = parent.getHeight();
    }
  }

  public void moveToEdge() {
    if (!draggable) return;
    moveToSide(checkLeftSide(), false);
  }

  public void moveToSide(boolean left, boolean isRotation) {
    float endX = left ? EDGE_MARGIN : maxX - EDGE_MARGIN;
    float endY = getY();
    // A nonzero savedY is restored and cleared only on a non-rotation move; a saved value of
    // exactly 0 counts as none.
    if (!isRotation && savedY != 0) {
      endY = savedY;
      clearSavedY();
    }
    animator.animateTo(endX, Math.min(Math.max(0, endY), parentHeight - getHeight()));
  }

  private void clearSavedY() {
    savedY = 0;
  }

  protected boolean checkLeftSide() {
    // Compares against half of maxX using integer division (maxX 901 gives 450) and remembers the
    // side for re-snapping after rotation.
    return isOnLeft = getX() < (maxX / 2);
  }

  private void translateBy(float deltaX, float deltaY) {
    setX(getX() + deltaX);
    setY(getY() + deltaY);
  }

  protected class MoveAnimator implements Runnable {
    private Handler handler = new Handler(Looper.getMainLooper());
    private float destinationX;
    private float destinationY;
    private long startingTime;

    void animateTo(float x, float y) {
      this.destinationX = x;
      this.destinationY = y;
      startingTime = System.currentTimeMillis();
      handler.post(this);
    }

    @Override
    public void run() {
      if (getRootView() == null || getRootView().getParent() == null) {
        return;
      }

      // Each run moves the remaining gap times elapsed/400 ms; at 100 ms a 400 px gap shrinks by
      // 100, and from 400 ms the view lands and stops reposting.
      float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
      float deltaX = (destinationX - getX()) * progress;
      float deltaY = (destinationY - getY()) * progress;
      translateBy(deltaX, deltaY);

      if (progress < 1) {
        handler.post(this);
      }
    }

    private void cancelAnimation() {
      handler.removeCallbacks(this);
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (getParent() != null) {
      boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
      saveYForRotation(isLandscape);
      ((ViewGroup) getParent()).post(new Runnable() {
        @Override
        public void run() {
          updateBounds();
          moveToSide(isOnLeft, isLandscape);
        }
      });
    }
  }

  private void saveYForRotation(boolean isLandscape) {
    if (isLandscape) {
      savedY = getY();
    }
  }

  private void onTouchDown(MotionEvent event) {
    recordDownPosition(event);
    updateBounds();
    animator.cancelAnimation();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        interceptStartX = ev.getX();
        onTouchDown(ev);
        break;
      case MotionEvent.ACTION_MOVE:
        // Takes over the gesture once horizontal travel from the down point reaches the touch
        // slop; vertical travel alone never intercepts.
        return Math.abs(interceptStartX - ev.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
      case MotionEvent.ACTION_UP:
        break;
    }
    return false;
  }

  public void onDismiss() {
  }
}
