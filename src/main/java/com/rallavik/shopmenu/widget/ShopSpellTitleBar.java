package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.shopmenu.ShopMenuResources;

/**
 * Title bar
 */
public class ShopSpellTitleBar extends RelativeLayout {
    private TextView titleView;
    private ImageButton backButton;
    private TextView rightText;

    
    private View rootView;

    public ShopSpellTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopSpellTitleBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself, so the lookups below search its own children.
     * Both constructors call this, so every setter can rely on the fields being set.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(ShopMenuResources.LayoutRes.shop_spell_title_bar, this);
        titleView = (TextView) this.findViewById(ShopMenuResources.IdRes.title);
        backButton = (ImageButton) this.findViewById(ShopMenuResources.IdRes.back);
        rightText = (TextView) this.findViewById(ShopMenuResources.IdRes.right);
        
        rootView = this.findViewById(ShopMenuResources.IdRes.titlebar_root_view);
    }

    /**
     * Set Title Content
     * @param content The content you wanna set.
     */
    public void setTitle(String content){
        titleView.setText(content);
    }

    /**
     * Uses TextView's default unit, scaled pixels. setRightTextSize takes an explicit unit
     * instead.
     */
    public void setTitleSize(float size){
        titleView.setTextSize(size);
    }


    public void setTitleMaxEms(int emsSize){
        titleView.setMaxEms(emsSize);
    }

    public void setRightText(String content){
        rightText.setText(content);
    }
    
    /**
     * colorId is a color resource id and is resolved here. setTitleTextColor takes an already
     * resolved color value.
     */
    public void setRightTextColor(int colorId){
    	rightText.setTextColor(this.getResources().getColor(colorId));
    }
    
    public void setRightTextSize(int unit, float size){
    	rightText.setTextSize(unit, size);
    }
    
    /**
     * Use the Right Text as the button by reset the text content and the onclick listener
     * @return the Text View you used for the button.
     */
    public TextView getRightText() {
        return rightText;
    }

    /**
     * Set Listener for the right button which is constructed by a TextView
     */
    public void setRightListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * Set Listener for the Back button in left
     */
    public void setLeftListener(OnClickListener listener){
        backButton.setOnClickListener(listener);
    }

   /**
    * Set Background Drawable for the whole title bar and the back button
    */
    public void setRootViewBackground(Drawable drawable){
        rootView.setBackgroundDrawable(drawable);
        backButton.setBackgroundDrawable(drawable != null && drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable(getResources()) : drawable);
    }
    
    /**
     * Set Background color
     */
    public void setTitleBarBackgroundColor(int colorId){
        rootView.setBackgroundColor(this.getResources().getColor(colorId));
    }
    
    /**
     * Takes a resolved color value, not a resource id.
     */
    public void setTitleTextColor(int color){
    	titleView.setTextColor(color);
    }
}
