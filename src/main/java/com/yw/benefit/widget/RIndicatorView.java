/*
 * Draws a row of page-indicator items sized by dotSize: style 0 uses equal circles, style 1 uses
 * rounded bars where the selected one is three dots wide. setNum changes the count and
 * re-measures, while setIndex and setColors only redraw. onMeasure fixes an exact size from count
 * and style, and onDraw repaints each item in the normal or selected color.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yw.benefit.R;

public class RIndicatorView extends View {

	private int count;
	private int currentIndex;
	private int dotSize;
	private int indicatorStyle;
	private int normalColor;
	private int selectedColor;
	private Paint paint;
	private RectF rectF;

	public RIndicatorView(Context context) {
		this(context, null);
	}

	public RIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RIndicatorView, defStyleAttr, 0);
		count = typedArray.getInt(3, 0);
		dotSize = typedArray.getDimensionPixelSize(2, 15);
		normalColor = typedArray.getColor(0, -3748643);
		selectedColor = typedArray.getColor(1, -12037019);
		// Style is read only here, and initPaint creates rectF only when it is 1.
		indicatorStyle = typedArray.getInt(4, 0);
		typedArray.recycle();
		
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(normalColor);
		if (indicatorStyle == 1) {
			rectF = new RectF();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
		if (indicatorStyle == 0) {
			if (count != 0) {
				// Dots and gaps are each one dotSize wide: 3 dots of 15 px take (3*2-1)*15 = 75
				// px. Style 1 adds two units for the wide selected bar, so 3 bars take 105 px;
				// height is always one dotSize.
				width = (count * 2 - 1) * dotSize;
			}
		} else {
			if (count != 0) {
				width = (count * 2 + 1) * dotSize;
			}
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY));
	}

	public void setColors(int normalColor, int selectedColor) {
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
		invalidate();
	}
	
	public void setNum(int num) {
		if (count != num) {
			count = num;
			requestLayout();
		}
	}

	public void setIndex(int index) {
		if (currentIndex != index) {
			currentIndex = index;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		switch (indicatorStyle) {
			case 0:
				int top = dotSize / 2;
				float left;
				for (int i = 0; i < count; i++) {
					// Circle i is centered at (2i + 0.5) dot sizes with radius half a dot, so it
					// spans 2i to 2i+1 dot sizes and leaves one dot of gap.
					left = (2 * i + 0.5f) * dotSize;
					if (i == currentIndex) {
						paint.setColor(selectedColor);
					} else {
						paint.setColor(normalColor);
					}
					canvas.drawCircle(left, top, dotSize / 2, paint);
				}
				break;
			case 1:
				float tempX = 0, tempY = 0;
				float right2;
				// 选中项宽度为三个dotSize，其余为一个
				for (int i = 0; i < count; i++) {
					if (i == currentIndex) {
						right2 = tempX + 3 * dotSize;
						paint.setColor(selectedColor);
					} else {
						right2 = tempX + dotSize;
						paint.setColor(normalColor);
					}
					rectF.set(tempX, tempY, right2, dotSize);
					canvas.drawRoundRect(rectF, dotSize / 2, dotSize / 2, paint);
					// Each bar is followed by a one-dotSize gap before the next.
					tempX = right2 + dotSize;
				}
				break;
		}
	}

}
