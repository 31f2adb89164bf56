/*
 * Keeps one floating icon window above other apps, added through WindowManager as a TYPE_PHONE
 * window that neither takes focus nor blocks touches elsewhere. createFloatView builds the icon
 * and adds it hidden, and only does so while this app's package owns the top task. showFloat and
 * hideFloat toggle the icon, and removeFloat takes it off so the next create builds it again.
 * Touches on the icon drag it after enough move events and snap it to the nearer side on release,
 * while a plain tap reaches the listener given to createFloatView. All positions are offsets from
 * the screen centre, because the window uses centre gravity.
 */
package com.lib.master.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.ResApkUtil;

public class FloatView implements OnTouchListener {

	private static FloatView floatView;
	private static Context mContext;
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	private static Object[] objs = new Object[0];
	/** 控件的宽，高，状态栏的高 */
	private int viewWidth = 87;
	private int viewHeight = 87;
	/**
	 * Stays 0 until createFloatView measures it; that method also replaces the 87 defaults above
	 * with 58dp in pixels.
	 */
	private int statusBarHeight = 0;

	/** 屏幕的宽，高 */
	private int width;
	private int height;

	/** 手指在屏幕上的位置 rawX,rawY，以及相对控件的位置 x,y */
	private float rawX;
	private float rawY;
	private float x;
	private float y;

	private GestureDetector gestureDetector;
	
	private View.OnClickListener onClickListener;
	
	private ImageView mSprite;
	private LinearLayout view = null;

	private boolean isMoveFloat = false;

	/**
	 * mContext is static, so it keeps the context from the first getInstance call; later calls
	 * return the same instance and ignore their context.
	 */
	private FloatView(Context ctx) {
		mContext = ctx;
	}

	public static FloatView getInstance(Context context) {
		if (floatView == null) {
			synchronized (objs) {
				floatView = new FloatView(context);
			}
		}

		return floatView;
	}

	public void showFloat(){
		if(view != null){
			view.setVisibility(View.VISIBLE);
		} 
	}
	
	public void hideFloat(){
		if(view != null){
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * 移除悬浮窗
	 */
	public void removeFloat(){
		if(view !=  null){
			view.setVisibility(View.GONE);
			windowManager.removeView(view);
			view = null;
		}
	}
	
	public void createFloatView(View.OnClickListener listener) {
		// The listener is replaced on every call, even when the window already exists and nothing
		// else is rebuilt.
		onClickListener = listener;
		if( view == null){
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			String package_name = cn.getPackageName();
			// 只在本应用处于前台时创建悬浮窗
			if(mContext != null && !TextUtils.isEmpty(package_name) && !package_name.equals(mContext.getPackageName())){
				return;
			}
			
			viewWidth = DisplayUtil.dip2px(mContext.getApplicationContext(), 58);
			viewHeight  = DisplayUtil.dip2px(mContext.getApplicationContext(), 58);
	        statusBarHeight = DisplayUtil.getStatusBarHeight(mContext.getApplicationContext());
	        
	        windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

	        DisplayMetrics metric = new DisplayMetrics();
	        windowManager.getDefaultDisplay().getMetrics(metric);
	        width = metric.widthPixels; 
	        height = metric.heightPixels;

	        layoutParams = new LayoutParams();
	        layoutParams.type = LayoutParams.TYPE_PHONE;
	        layoutParams.format = PixelFormat.RGBA_8888;
	        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCH_MODAL;
	        layoutParams.width = LayoutParams.WRAP_CONTENT;
	        layoutParams.height = viewHeight;
	        layoutParams.gravity = Gravity.CENTER;
	        // With centre gravity, x and y are offsets from the screen centre. On a 1080x1920
	        // screen the icon starts at x = 1080, towards the right edge, and y = -640, a third of
	        // the height above centre.
	        layoutParams.x = width;
	        layoutParams.y = -height/3;

	        gestureDetector = new GestureDetector(mContext,new GestureListener());
	        
	        // 自定义的view，显示悬浮图标
	        view = new LinearLayout(mContext);
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		    mSprite = new ImageView(mContext);
			mSprite.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext,45), DisplayUtil.dip2px(mContext,45)));
			mSprite.setImageBitmap(ResApkUtil.getBitmapFromAssets(mContext, "master_float.png"));
			view.addView(mSprite);
			mSprite.setOnTouchListener(this);
			
			mSprite.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(onClickListener != null){
						onClickListener.onClick(arg0);
					}
				}
			});
			if(mContext != null && view != null && view.getParent() == null){
				windowManager.addView(view, layoutParams);
				// The icon is added hidden, so it appears only once showFloat is called.
				view.setVisibility(View.GONE);
			}else{
				view = null;
			}
		}
	}
	
	/**
	 * Counts move events since the last press; at 10 the gesture becomes a drag, so small finger
	 * jitter still counts as a tap.
	 */
	int count = 0;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		if(v.getId() == mSprite.getId()){
			switch (event.getAction()) {  
	        case MotionEvent.ACTION_DOWN:  
	        	count = 0;
	            // 获取相对View的坐标，即以此View左上角为原点  
	            x = event.getX();  
	            y = event.getY();  
	            break;  
	        case MotionEvent.ACTION_MOVE:  
	        	count ++;
            	if(count >= 10){
            		isMoveFloat = true;
            		updatePosition();
            	}
	            break;  
	        case MotionEvent.ACTION_UP:
	            autoMove();
	            if(isMoveFloat){
	            	// A drag ends as a cancel, so the icon does not also take it as a click.
	            	event.setAction(MotionEvent.ACTION_CANCEL);
	            }else{
	            	
	            }
	            isMoveFloat = false;
	            break;  
	        default:  
	            break;  
	        }
		}
	    return gestureDetector.onTouchEvent(event);
	}

	
	// 改变图标在屏幕的位置  
	private void updatePosition() {  
		// Converts the finger's screen position into a centre offset while keeping the touched
		// point under the finger. For example, with width 1080, rawX 900, touch x 20 and viewWidth
		// 174: x = 900 - 540 - 20 + 87 = 427. The vertical formula also subtracts half the status
		// bar height.
		layoutParams.x = (int) rawX - (width/2) - (int) x + (viewWidth/2);  
		layoutParams.y = (int) rawY - (height/2) - (int) y + (viewHeight/2) - (statusBarHeight/2);  
	    windowManager.updateViewLayout(view, layoutParams);  
	} 
	
	
	
	/** 
	* 位置移动模式。 
	* 如果悬浮窗在中央线左边，则移动到最左边，否则移动到最右边。 
	*/  
	private void autoMove() {
		// Runs on every release, taps included. On a 1080-wide screen an icon at x = 427 snaps to
		// 540; x = 0 counts as the left side and snaps to -540.
		if (layoutParams.x <= 0) {  
			layoutParams.x = -width/2;
			windowManager.updateViewLayout(view, layoutParams);  
		}else if(layoutParams.x > 0){  
			layoutParams.x = width/2;
			windowManager.updateViewLayout(view, layoutParams);  
		}  
	}  

	
	/**
	 * Every override only calls the default, so the detector result that onTouch returns comes
	 * from SimpleOnGestureListener's defaults.
	 */
	class GestureListener extends SimpleOnGestureListener {  
		  @Override  
		  public void onLongPress(MotionEvent e) {  
		    super.onLongPress(e);  
		  }  
		
		  @Override  
		  public boolean onDoubleTap(MotionEvent e) {  
		    return super.onDoubleTap(e);
		  }  
		
		  @Override  
		  public boolean onSingleTapConfirmed(MotionEvent e) {  
		    return super.onSingleTapConfirmed(e);
		  }  
		
		  @Override  
		  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY  
		  ) {  
		    return super.onScroll(e1, e2, distanceX, distanceY);  
		  }  
		}  
}
