/*
 * Image view that, once it has a positive ratio, takes its height from the width it is offered and
 * ignores the height constraint. Without one it measures as usual.
 */
package customclass;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose height follows its width: height = width * the ratio set with setHeightRatio.
 * With no ratio (0) it measures like a plain ImageView.
 */
public class ResizableImageViewModule extends AppCompatImageView {

    private double heightRatio;

    public ResizableImageViewModule(Context context) {
        super(context);
    }

    public ResizableImageViewModule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageViewModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets height / width, e.g. 1.5 for an image half again as high as wide, and lays the view out
     * again when it changes.
     */
    public void setHeightRatio(double ratio) {
        // An equal ratio skips the relayout request, so repeated binds with the same value cost
        // nothing.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative ratio falls through to the normal measuring.
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The spec's size is taken whatever its mode, and the product is truncated toward
            // zero. For example, width 401 and ratio 1.5 give a height of 601.
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
