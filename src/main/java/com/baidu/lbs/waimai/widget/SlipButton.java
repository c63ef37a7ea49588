/*
 * An ImageView used as an on/off switch whose background shows one of three drawables: on, off or
 * disabled. Each click flips the state through setSwitchState, which redraws and then notifies
 * both optional listeners. The overload with notifyListener false changes the state without
 * callbacks. The attribute constructor reads the three drawables and the starting state from XML,
 * while the plain constructor leaves all three resources at 0.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.lbs.waimai.R;

public class SlipButton extends ImageView{

	private boolean switchState=false ;
	/**
	 * Resource ids for the three backgrounds; 0 until set from attributes or setImageRes.
	 */
	private int onImageRes=0;
	private int offImageRes=0;
	private int disabledImageRes = 0;
	private SwitchListener switchListener;
	private ViewSwitchListener viewSwitchListener;
	/**
	 * Mirrors the value last passed to setEnabled; when false, updateBackground shows the disabled
	 * image instead of the on or off image.
	 */
	private boolean enabled=true;
	
	public interface SwitchListener{
		public void onSwitch(boolean on);
	}
	
	/** The name most callers give SwitchListener. */
	public interface OnSwitchListener extends SwitchListener{
	}

	public void setOnSwitchListener(SwitchListener onSwitch){
		switchListener= onSwitch;
	}
	
	public interface ViewSwitchListener{
		public void onViewSwitch(View view,boolean on);
	}
	
	public void setOnViewSwitchListener(ViewSwitchListener onViewSwitch){
		viewSwitchListener= onViewSwitch;
	}
	
	/**
	 * 带有参数的构造函数
	 * @param context 上下文对象
	 * @param attrs 参数列表
	 */
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context,attrs);
        bindClick();
	}
	
	/**
	 * 不带参数的构造函数
	 * @param context 上下文对象
	 */
	public SlipButton(Context context) {
		super(context);
		bindClick();
	}
	
	public void setSwitchState(boolean switchState){
	    setSwitchState(switchState, true);
	}
	
	/**
	 * The state is stored and the background redrawn before any listener runs, so callbacks see
	 * the new state and image.
	 */
	public void setSwitchState(boolean switchState, boolean notifyListener) {
		this.switchState = switchState;
		updateBackground(enabled, switchState);
        if (notifyListener) {
            if (switchListener != null) {
                switchListener.onSwitch(this.switchState);
            }
            if (viewSwitchListener != null) {
                viewSwitchListener.onViewSwitch(SlipButton.this, this.switchState);
            }
        }
	}
	
	public boolean getSwitchState() {
		return switchState;
	}
	
	/**
	 * Only stores the ids; the background changes on the next setSwitchState or setEnabled call.
	 */
	public void setImageRes(int slipOnImgId,int slipOffImgId,int slipDisable){
		onImageRes=slipOnImgId;
		offImageRes=slipOffImgId;
		disabledImageRes=slipDisable;
	}
	

    /**
     * 按钮被点击后设置背景
     */
	private void bindClick(){
		OnClickListener listener=new OnClickListener() {
			
			@Override
			public void onClick(View v){
				setSwitchState(!switchState);
			}
		};
		setOnClickListener(listener);
	}
	
    /**
     * 读取控件属性值，并进行控件的缓存和控件的显示设置
     */
	private void parseAttributes(Context context, AttributeSet attrs){
	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlipButton);
	    // The attribute at index 3 gives the starting state, false when it is absent.
	    boolean state = a.getBoolean(3, false);
	    
	    int onImgId = 0;
	    int offImgId = 0;
	    int disabledImgId = 0;
	    
	    int n = a.getIndexCount();
	    //遍历参数列表
        for (int i = 0; i < n; i++)   
        {  
            // Indices 0, 1 and 2 supply the on, off and disabled images; other indices are
            // ignored.
            int attr = a.getIndex(i);
            switch (attr)   
            {  
                case 0:
                    onImgId= a.getResourceId(attr, 0);
                    break; 
                    
                case 1:
                    offImgId= a.getResourceId(attr, 0);
                    break; 

                case 2:
                    disabledImgId= a.getResourceId(attr, 0);
                    break; 
                    
                default:  
                    break;  
            }  
        }
        // All values are read before recycle, which hands the TypedArray back for reuse.
        a.recycle(); 
        //初始化按钮状态
        setImageRes(onImgId,offImgId, disabledImgId);
        // This call notifies listeners, but none can be set yet during construction, so it only
        // draws the background.
        setSwitchState(state);
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
	    super.setEnabled(enabled);
	    this.enabled = enabled;
	    updateBackground(enabled, switchState);
	}
	
	private void updateBackground(boolean enabled, boolean switchState)
	{
	    if (enabled)
	    {
	        // With id 0, setBackgroundResource removes the background, so a button built without
	        // attributes or setImageRes shows none.
	        setBackgroundResource(switchState ? onImageRes : offImageRes);
	    }
	    else
	    {
	        setBackgroundResource(disabledImageRes);
	    }
	}
}
