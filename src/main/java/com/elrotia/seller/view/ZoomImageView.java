/*
 * Draws the drawable through drawMatrix, which is baseMatrix (the image fitted and centred in the
 * view) followed by suppMatrix (the user's zoom and pan). Gestures change only suppMatrix;
 * applyMatrix then shifts it so the image stays in bounds and hands the product to the view. A new
 * drawable or a new view size rebuilds baseMatrix and clears suppMatrix, and tap positions are
 * mapped through the same product.
 */
package com.elrotia.seller.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom, double-tap zoom and panning through the image matrix. The image first
 * fits the view (scale 1); zoom goes up to MAX_SCALE. A single tap is a click: performClick() calls
 * the OnPhotoTapListener with the tap point as fractions of the displayed image.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for every update; after updateDisplayRect it holds base followed by supp.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    // Point of the tap being handled; NaN when the click did not come from a touch.
    private float tapX = Float.NaN;
    private float tapY = Float.NaN;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type the view draws using setImageMatrix; other scale types would
        // ignore the matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the factor so the total scale stays between 1 and MAX_SCALE. At scale 3 a
                // pinch factor of 2 becomes 4/3, reaching 4; at scale 1 a factor of 0.5 becomes 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapX = e.getX();
                tapY = e.getY();
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1.01, which allows for float error, a double tap returns to the fitted
                // view; otherwise it zooms by 2 around the tap point.
                if (getScale() > 1.01f)
                    suppMatrix.reset();
                else
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports the distance as the previous position minus the current
                // one, so it is negated; applyMatrix then clamps the pan.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, while the gesture detector is skipped during a
        // pinch so the fingers do not also pan or tap; returning true keeps the rest of each
        // gesture coming here.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress())
            gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Without a touch point, for example a click made from code, the centre of the view is
        // used.
        float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX;
        float y = Float.isNaN(tapY) ? getHeight() / 2f : tapY;
        // Cleared so a later click that does not come from a touch does not reuse this point.
        tapX = tapY = Float.NaN;
        if (photoTapListener == null)
            return handled;
        // With no sized drawable, the whole view counts as the image.
        if (!updateDisplayRect())
            displayRect.set(0, 0, getWidth(), getHeight());
        // Fraction across the displayed image: with the image from 100 to 500 and a tap at 200
        // this gives 0.25; a tap outside the image gives a value below 0 or above 1.
        float fx = displayRect.width() > 0 ? (x - displayRect.left) / displayRect.width() : 0.5f;
        float fy = displayRect.height() > 0 ? (y - displayRect.top) / displayRect.height() : 0.5f;
        photoTapListener.onPhotoTap(this, fx, fy);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before the fields exist.
        if (suppMatrix != null)
            resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so the base matrix is rebuilt and the zoom is dropped.
        resetMatrix();
    }

    // The base matrix fits the drawable in the view, centred; any zoom is dropped.
    private void resetMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout the width is 0, so the base matrix stays the identity until onSizeChanged.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        // The x scale of suppMatrix is the zoom relative to the fitted image; x and y are always
        // scaled by the same factor here.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // Keeps the image inside the view: centred on an axis where it is smaller, edges flush otherwise.
    private void applyMatrix() {
        // Without a sized drawable, drawMatrix stays as updateDisplayRect left it, base followed
        // by supp.
        if (updateDisplayRect()) {
            float dx = offset(displayRect.left, displayRect.right, getWidth());
            float dy = offset(displayRect.top, displayRect.bottom, getHeight());
            // The correction is stored in suppMatrix itself, so the next gesture starts from the
            // clamped position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Image narrower than the view: with size 1000 and the image from 100 to 500, this returns
     * 600/2 - 100 = 200, moving it to 300..700. If the image is wider, a gap at the start is
     * closed by -start and a gap at the end by size - end.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size)
            return (size - (end - start)) / 2f - start;
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }

    // Sets drawMatrix and maps the drawable's bounds through it; false when there is no sized drawable.
    private boolean updateDisplayRect() {
        // Built here as well, so performClick maps taps through the current matrix.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return false;
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return true;
    }
}
