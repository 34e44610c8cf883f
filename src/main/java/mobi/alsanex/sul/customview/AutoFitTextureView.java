/*
 * Makes a TextureView keep a set width-to-height ratio while fitting inside the space its parent
 * offers. With no ratio set, it takes the offered size as is. Calling setAspectRatio stores the
 * ratio and asks for a new layout pass, so onMeasure applies it.
 */
package mobi.alsanex.sul.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {

	/**
	 * Zero in either ratio field means "no ratio", and onMeasure then skips the aspect fitting.
	 */
	private int mRatioWidth = 0;
	private int mRatioHeight = 0;

	public AutoFitTextureView (Context context) {
		super(context);
	}

	public AutoFitTextureView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFitTextureView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAspectRatio (int width, int height) {
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		mRatioWidth = width;
		mRatioHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (0 == mRatioWidth || 0 == mRatioHeight) {
			setMeasuredDimension(width, height);
		} else {
			// The view keeps the offered dimension that is the tighter fit and derives the other
			// from it, using integer division that truncates. For example, with 1080x1920 offered
			// and a 3:4 ratio, 1920*3/4 = 1440 is more than 1080, so the result is 1080 x
			// (1080*4/3) = 1080x1440.
			if (width < height * mRatioWidth / mRatioHeight) {
				setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);

			} else {
				setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);

			}
		}
	}
}
