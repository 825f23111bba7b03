/*
 * Draws a two-bitmap switch: a background, plus a sliding button placed at the left for off and at
 * the right for on. Both bitmaps must be set through the id setters before measuring and drawing,
 * because onMeasure sizes the view to the background. While a finger is down, onTouchEvent records
 * its x and onDraw follows it. On release, the side of the background's midpoint decides the new
 * state, and the listener hears only real changes.
 */
package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ToggleView extends View {

    private Bitmap switchBitmap;//背景图片
    private Bitmap slideButtonBitmap;
    private boolean currentToggleState = false;
    private OnToggleStateChangeListener mOnToggleStateChangeListener;
    private int currentX = 0;
    private boolean isSliding = false;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchBackgroundId(int switchBackgroundId) {
        switchBitmap = BitmapFactory.decodeResource(getResources(), switchBackgroundId);
    }

    public void setSlideButtonBackgroundId(int slideButtonBackgroundId) {
        slideButtonBitmap = BitmapFactory.decodeResource(getResources(), slideButtonBackgroundId);
    }

    /**
     * Sets the state without notifying the listener or redrawing.
     */
    public void setCurrentToggleState(boolean toggleState) {
        currentToggleState = toggleState;
    }

    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(switchBitmap.getWidth(), switchBitmap.getHeight());
    }

    protected void onDraw(Canvas canvas) {

        canvas.drawBitmap(switchBitmap, 0, 0, null);
        if (isSliding) {
            // The button is centred under the finger and clamped to the track: with a 100-pixel
            // background and a 40-pixel button, x 10 gives left 0 and x 95 gives left 60.
            int left = currentX - slideButtonBitmap.getWidth() / 2;
            if (left < 0) {
                left = 0;
            }
            if (left > switchBitmap.getWidth() - slideButtonBitmap.getWidth()) {
                left = switchBitmap.getWidth() - slideButtonBitmap.getWidth();
            }
            canvas.drawBitmap(slideButtonBitmap, left, 0, null);
        } else {
            if (currentToggleState) {
                canvas.drawBitmap(slideButtonBitmap, switchBitmap.getWidth() - slideButtonBitmap.getWidth(), 0, null);
            } else {
                canvas.drawBitmap(slideButtonBitmap, 0, 0, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean state;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSliding = true;
                currentX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                currentX = (int) event.getX();
                isSliding = false;
                // A release strictly past the middle means on: with a 100-pixel background, x 50
                // is off and x 51 is on.
                if (currentX > switchBitmap.getWidth() / 2) {
                    state = true;
                } else {
                    state = false;
                }
                if (mOnToggleStateChangeListener != null) {
                    if (currentToggleState != state) {
                        mOnToggleStateChangeListener.onToggleStateChange(state);
                    }
                }
                currentToggleState = state;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so later MOVE and UP events reach this view.
        return true;
    }

    public boolean getToggleViewStatus() {
        return currentToggleState;
    }

    public void setOnToggleChangeListener(OnToggleStateChangeListener onToggleChangeListener) {
        this.mOnToggleStateChangeListener = onToggleChangeListener;
    }
}
