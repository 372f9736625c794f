/*
 * Displays a drawable through an image matrix built from two parts: a base matrix that fits the
 * image centred in the view, and a zoom matrix that the gestures change. Touches go to a scale
 * detector for pinches and to a gesture detector for double taps and drags. Each handler edits the
 * zoom matrix and then calls applyMatrix. That method combines the two matrices, shifts the zoom
 * so the image stays in view, and sets the result. A new drawable or view size refits the base and
 * drops the zoom, and the zoom level is read back from the zoom matrix's x scale.
 */
package customclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that shows its image fitted and centred, and zooms it: pinch to zoom between 1x and
 * MAX_ZOOM, double tap to zoom in at the tap or back out, drag to move a zoomed image. The image is
 * kept on screen: centred where it is smaller than the view, edge to edge where it is larger.
 */
public class TouchImageViewDataItem extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    /**
     * Fits the image in the view; zoomMatrix holds the user's zoom and pan on top of it. Not final
     * and null-checked: the super constructor may set an image before these are made.
     */
    private Matrix baseMatrix;
    private Matrix zoomMatrix;
    /**
     * Scratch buffer for Matrix.getValues. It is reused so that reading the zoom on every touch
     * event does not allocate.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageViewDataItem(Context context) {
        this(context, null);
    }

    public TouchImageViewDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        // The MATRIX scale type is what makes setImageMatrix take effect on drawing.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentZoom();
                // The new zoom is clamped to the range 1 to MAX_ZOOM, so the step applied is
                // target / scale. For example, at 3.5x a factor of 1.5 would reach 5.25, which is
                // cut to 4, a step of about 1.14.
                float target = Math.max(1f, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
                zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report the scrolls and double
                // taps of this gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Anything above 1.01x counts as zoomed. A scale left just above 1 by a pinch
                // therefore still zooms in on a double tap.
                if (currentZoom() > 1.01f) {
                    zoomMatrix.reset();
                } else {
                    // setScale replaces any earlier pan. It pivots at the tap, so the tapped point
                    // stays where the finger is.
                    zoomMatrix.setScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At about 1x there is nothing to pan, so the drag is left unhandled.
                if (currentZoom() <= 1.01f) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the image with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed image keeps the drag, so a scrolling parent does not take it over.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentZoom() > 1.01f);
        }
        // Always true, so this view keeps receiving the rest of every gesture.
        return true;
    }

    private float currentZoom() {
        zoomMatrix.getValues(values);
        // Only the x scale is read. Every scale applied in this class is the same on both axes, so
        // it equals the y scale.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits a new image or view size in the view, zoomed out.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // With no size, no image, or an image with no intrinsic size, there is nothing to fit. A
        // colour drawable, for example, reports -1.
        if (baseMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // A zoom taken from the old image or the old size would no longer line up, so it is
        // dropped.
        zoomMatrix.reset();
        applyMatrix();
    }

    /**
     * Shows base and zoom together, first moving the zoom so the image stays in view.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The base is applied first and the zoom after it, so the zoom acts in view coordinates.
        // That is why gesture focus points can be used directly.
        Matrix drawMatrix = new Matrix(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = keepInView(rect.left, rect.right, getWidth());
        float dy = keepInView(rect.top, rect.bottom, getHeight());
        // The correction also goes into zoomMatrix, so the next gesture starts from the corrected
        // position and not the overshoot.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    /**
     * The shift along one axis that centres a side smaller than the view, or closes a gap at
     * either edge of a larger one.
     */
    private static float keepInView(float start, float end, int viewSize) {
        // Example with a view 1000 wide. An image spanning 100 to 700 is 600 wide and gets 200 -
        // 100 = 100, ending at 200 to 800. An image spanning 50 to 1550 gets -50. An image
        // spanning -600 to 900 gets 100.
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
