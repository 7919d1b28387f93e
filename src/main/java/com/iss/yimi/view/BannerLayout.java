/*
 * Gallery banner that can advance itself on a timer. setAutoFling schedules a task on a one-thread
 * executor, and every mInterval ms that task sends a message to mHander. The handler wraps from
 * the last item to the first and steps right as a D-pad press would. A touch press stops the timer
 * and a release restarts it. destory shuts the executor down.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.iss.yimi.activity.work.adapter.AdGalleryAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 容器滚动
 */
public class BannerLayout extends Gallery {
    private final int COREPOOLSIZE = 1;
    private final int WHAT_DOWN_KEY_LEFT = 10000;

    private boolean mIsAutoFling=false; 
    private ScheduledExecutorService mEs=null;
    private ScheduledFuture<?> mSf=null;
    private int mInterval=5000;  //默认间隔是5秒   
    
    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public BannerLayout(Context context) {
        super(context);
        init();
    }
    private void init() {	
        setAnimationDuration(1000);
        setSpacing(-1);
        setStaticTransformationsEnabled(true);
        setSoundEffectsEnabled(false);//禁用系统自身的滑动声音  
    }
    //释放
    public void destory(){
		stopFling();
		if(mEs!=null)
			mEs.shutdown();
		
		mEs=null;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // When the finger moves right, the banner goes to the previous item. At the first item
        // with auto fling on, it jumps to the last item first, so the move wraps around.
        if (e2.getX() > e1.getX()) {
            if (getSelectedItemPosition() == 0 && mIsAutoFling ) {
                setSelection(getCount() - 1);
            }
            BannerLayout.this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            if (getSelectedItemPosition() == getCount() - 1 && mIsAutoFling ) {
                setSelection(0);
            }
            BannerLayout.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        
        // With zero velocity, Gallery adds no momentum of its own, so the step comes from the key
        // press above.
        return super.onFling(e1, e2, 0, 0);
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
		if(!mIsAutoFling){
		    
		}
		
		 super.onScroll(e1, e2, distanceX, distanceY);
		 return false;
			
     
	}
   
   
    
    @Override
    	public boolean onTouchEvent(MotionEvent event) {
    		// The adapter must be an AdGalleryAdapter or this cast throws. With one item or none,
    		// touches go straight to Gallery and the timer is left alone.
    		if(this.getAdapter()!=null && ((AdGalleryAdapter)this.getAdapter()).getDataSize()<=1){
    	   		return super.onTouchEvent(event); 
	    	}  
    		else if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	     
    	            stopFling();
    	 
    	            super.onTouchEvent(event);    	    	 
    	    } else if (MotionEvent.ACTION_MOVE == event.getAction()) { 
    	    	super.onTouchEvent(event);
    	    	
    	    }else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()){
				 // Reschedules with the current setting, so a full interval passes again before
				 // the next automatic step.
				 setAutoFling(mIsAutoFling); 
    			    super.onTouchEvent(event);    	    		    	    		
    	    	
    	    }
    		return true;
    	}
    
    
  
    //自动滚动画廊  
    public void setAutoFling(boolean isTrue){
    	 
    	mIsAutoFling=isTrue;
    	
    	// The executor is created once and reused. Any live schedule is cancelled first, so
    	// repeated calls leave only one task running.
    	if(mEs==null){
    		mEs=Executors.newScheduledThreadPool(COREPOOLSIZE); 
    	}
    	
    	if(mSf!=null && !mSf.isCancelled()){    		 
    		mSf.cancel(true);
    	}
    	
    	if(mIsAutoFling){		 
			// The first run comes after mInterval ms, and each later run mInterval ms after the
			// last one ends. The pool thread only sends a message and leaves view changes to the
			// handler's thread.
			mSf=mEs.scheduleWithFixedDelay(new Runnable(){
				
				@Override
				public void run() {
					 mHander.sendEmptyMessage(WHAT_DOWN_KEY_LEFT);
					 
				}		 		
		 		},mInterval,mInterval,TimeUnit.MILLISECONDS);
		 	}
    	else{
    		stopFling();
    	}
    	
    }	 
    
    //自动容器滚动时间间隔 
    public void setInterval(int interval){    	
    	mInterval=interval;
    } 
	
    
    //停止自动滚动
	public void stopFling(){
		 if (mSf != null && !mSf.isCancelled()) {		 
			   mSf.cancel(true);		    
		 }
		 mSf=null;		 
	}
	   
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if (msg.what == WHAT_DOWN_KEY_LEFT) {
                if (getSelectedItemPosition() == getCount() - 1) {
                    setSelection(0);
                }                
                // Scrolls one pixel past the larger side padding before the key press. For
                // example, paddings of 10 and 20 give a distance of 21.
                onScroll(null,null,Math.max(getPaddingLeft(),getPaddingRight())+1,0);
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
        }
    };
    
}
