/*
 * RecyclerView that scrolls its content vertically by 10 pixels roughly every 200 ms while
 * attached to a window. A background thread loops while shouldContinue is true: it sleeps, then
 * posts message 1 to a Handler, which performs scrollBy on the thread that created it.
 * onAttachedToWindow sets the flag, builds the handler and thread, and starts the thread.
 * onDetachedFromWindow and stopMarquee clear the flag, so the loop ends after its current sleep.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

public class MarqueeRecyclerView extends RecyclerView {

    private static final String TAG = "MarqueeRecyclerView";
    Thread thread = null;
    /**
     * An AtomicBoolean lets writes from the UI thread be seen by the loop thread.
     */
    AtomicBoolean shouldContinue = new AtomicBoolean(false);
    Handler mHandler;

    public MarqueeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MarqueeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(){
        // The no-argument Handler binds to the calling thread's looper; init runs from
        // onAttachedToWindow, so scrolling happens on the UI thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1){
                    MarqueeRecyclerView.this.scrollBy(0,10);
                }
            }
        };
        if(this.thread == null) {
            // stopMarquee nulls this reference, so each re-attach builds a new Thread; a Thread
            // object cannot be started twice.
            this.thread = new Thread() {
                @Override
                public void run() {
                    while (MarqueeRecyclerView.this.shouldContinue.get()) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if(mHandler!=null){
                            Message message = mHandler.obtainMessage();
                            message.what = 1;
                            message.sendToTarget();
                        }
                    }
                    mHandler = null;
                }
            };
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be true before start, or run would exit immediately.
        this.shouldContinue.set(true);

        init();

        Log.d(TAG, "onAttachedToWindow: start");
        this.thread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopMarquee();

        Log.d(TAG, "onDetachedFromWindow: stop");
    }

    public void stopMarquee() {
        this.shouldContinue.set(false);
        // Dropping the reference lets init create a fresh thread next time; the old thread exits
        // on its own after its current sleep.
        this.thread = null;
    }

}
