/*
 * Draws a circular progress indicator made of three layers: a filled centre circle, a full
 * background ring around it, and a gradient arc on top. The arc's sweep is the current balance as
 * a share of a total of 100. The constructor reads styled attributes once into radius, stroke,
 * colour and text-size fields, and these fields then configure four Paint objects. onDraw reads
 * only those paints, the fields and the view's current centre. Callers change progress through
 * updateBalance, which stores the value and schedules a redraw.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.androidxtbdcargoowner.R;

public class CompletedView extends View {
    int startColor = 0xFF6145F3;
    int endColor = 0xFF40E8FC;
    private Paint mRingPaint;
    private Paint mCirclePaint;
    private float mRadius;
    private float mRingRadius;
    private int mCircleColor;
    private int mRingBgColor;
    private float mTxtHeight;
    private float mTxtWidth;
    private float mTextSize;
    private float mStrokeWidth;

    private boolean mIsShowText;
    private int mTextColor;
    /**
     * Gradient stops for the progress arc; they are spread evenly because no positions array is
     * passed to LinearGradient.
     */
    int[]       mColors   = new int[]{0xFF6145F3, 0xFF40E8FC};

    private Paint mTextPaint;

    /**
     * Denominator for the sweep, so a balance equal to this draws a full 360-degree arc.
     */
    private int mTotalProgress = 100;

    /**
     * Current progress, set only through updateBalance; zero or negative values draw no arc at
     * all.
     */
    private int mBalance;


    private int mXCenter;
    private int mYCenter;
    private Paint mRingPaintBg;
    /**
     * Built lazily on the first draw with a positive balance and reused afterwards, so its
     * endpoints keep the geometry of that first draw.
     */
    private LinearGradient linearGradient;


    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes must be read before initVariable, because the paints copy the colours, stroke
        // width and text size from these fields.
        initAttrs(context, attrs);

        initVariable();
    }

    // attribute indices within R.styleable.TasksCompletedView
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        // Defaults apply when an attribute is absent, e.g. radius 80 and stroke 10; dimensions
        // come back in pixels.
        mRadius =         typedArray.getDimension(10, 80);
        mStrokeWidth =    typedArray.getDimension(15, 10);
        mCircleColor =    typedArray.getColor(3, 0x00FFFFFF);
        mTextColor =      typedArray.getColor(1, Color.WHITE);
        mRingBgColor =    typedArray.getColor(13, Color.WHITE);
        mIsShowText =     typedArray.getBoolean(14, false);
        mTextSize =       typedArray.getDimension(2, 10);
        // The ring's centre line sits half a stroke outside the circle, so its inner edge meets
        // the circle: radius 80 and stroke 10 give 85, with the stroke covering 80 to 90.
        mRingRadius = mRadius+ mStrokeWidth / 2;
    }

    private void initVariable() {

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Text height in whole pixels, from the negative ascent down to the descent.
        mTxtHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The centre is recomputed every frame, so the drawing follows the current view size;
        // integer division drops the half pixel on odd sizes.
        mXCenter = getWidth()/2;
        mYCenter = getHeight()/2;

        //画中心圆
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        //背景环

        RectF oval2 = new RectF();
        // Square bounds of side 2 * mRingRadius centred on the view; the right and bottom
        // expressions reduce to centre plus ring radius.
        oval2.left = (mXCenter - mRingRadius);
        oval2.top = (mYCenter - mRingRadius);
        oval2.right = mRingRadius * 2 + (mXCenter - mRingRadius);
        oval2.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);

        // A sweep of 360 closes the background ring whatever the progress.
        canvas.drawArc(oval2, 0, 360, false, mRingPaintBg);



        if (mBalance > 0){
            //画圆圈，进度条
            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);

            if(linearGradient == null) {
                // Horizontal gradient from the oval's left edge to its right edge, both at the
                // bottom y, so colour varies only across x; MIRROR reflects it beyond those
                // points.
                linearGradient = new LinearGradient(oval.left, oval.bottom, oval.right, oval.bottom, mColors, null, Shader.TileMode.MIRROR);
                mRingPaint.setShader(linearGradient);
            }

            // The arc starts at -90 degrees (the top) and sweeps clockwise: balance 25 of 100
            // gives 0.25 * 360 = 90 degrees, a quarter ring ending at three o'clock. The float
            // cast avoids integer division, which would give 0 for any balance under 100.
            canvas.drawArc(oval, -90, ((float) mBalance / mTotalProgress) * 360, false, mRingPaint);

            if (mIsShowText){
                String textstr = mBalance+"";
                // Width of the balance text in pixels, measured only when text display is enabled.
                mTxtWidth = mTextPaint.measureText(textstr, 0, textstr.length());
            }
        }

    }

    /**
     * 更改进度
     * @param balance
     */
    public void updateBalance(int balance) {
        // postInvalidate lets this be called from a background thread; the redraw then runs later
        // on the UI thread.
        this.mBalance = balance;
        postInvalidate();
    }
}
