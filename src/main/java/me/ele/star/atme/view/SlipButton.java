/*
 * An image view that acts as an on/off switch, showing one of three background drawables for on,
 * off and disabled. A throttled click flips switchOn through setSwitchState, which redraws the
 * background and then notifies the SwitchListener and the ViewSwitchListener, each only if set.
 * With the two-argument constructor the images and start state come from XML attributes; otherwise
 * they stay 0 until setImageRes is called.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class SlipButton extends ImageView {

   public SwitchListener switchListener;
   public boolean switchOn = false;

   /**
    * Drawable ids. Passing 0 to setBackgroundResource clears the background instead of showing an
    * image.
    */
   public int onImageRes = 0;
   public int offImageRes = 0;
   public int disabledImageRes = 0;

   public ViewSwitchListener viewSwitchListener;

   /**
    * Holds the last value given to setEnabled, which updateBackground uses to choose the disabled
    * image.
    */
   public boolean enabled = true;

   public View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         if (ClickThrottle.isFastClick(v)) {
            return;
         }
         setSwitchState(!switchOn);
      }
   };

   public SlipButton(Context context) {
      super(context);
      initListeners();
   }

   public SlipButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      readAttributes(context, attrs);
      initListeners();
   }


   /**
    * Set the listener to be called when switch state is changed.
    */
   public void setOnSwitchListener(SwitchListener listener) {
      switchListener = listener;
   }

   /**
    * Set switch state
    *
    * @param switchOn To become ON
    */
   public void setSwitchState(final boolean switchOn) {
      setSwitchState(switchOn, true);
   }

   /**
    * With invokeListener false, only the state and background change, so a caller can set the
    * switch to a known value without firing callbacks. The field is written first, so both
    * listeners read the new value.
    */
   public void setSwitchState(final boolean switchOn, boolean invokeListener) {
      this.switchOn = switchOn;
      updateBackground(enabled, switchOn);
      if (!invokeListener) return;
      if (null != switchListener)
         switchListener.onSwitch(this.switchOn);

      if(null != viewSwitchListener)
         viewSwitchListener.onViewSwitch(this,this.switchOn);
   }

   public boolean isChecked() {
      return switchOn;
   }

   /**
    * Set the image resource when switch is on / off
    *
    * @param onImageRes  On image resource id
    * @param offImageRes Off image resource id
    * @param disabledImg Disabled image resource id
    */
   public void setImageRes(int onImageRes, int offImageRes, int disabledImg) {
      // Stores ids only. The background is not redrawn until the next setSwitchState or setEnabled
      // call.
      this.onImageRes = onImageRes;
      this.offImageRes = offImageRes;
      this.disabledImageRes = disabledImg;
   }

   // Event listener
   private void initListeners() {
      setOnClickListener(clickListener);
   }

   private void readAttributes(Context context, AttributeSet attrs) {
      TypedArray a = context.obtainStyledAttributes(attrs,
         R.styleable.SlipButton);
      boolean isOn = a.getBoolean(R.styleable.SlipButton_slipOn, false);
      int onImageRes = 0;
      int offImageRes = 0;
      int disableImageRes = 0;
      // Walks only the attributes actually present in the XML, so any image left out keeps the
      // default 0.
      for (int i = 0, len = a.getIndexCount(); i < len; i++) {
         int attr = a.getIndex(i);
         if (attr == R.styleable.SlipButton_slipOnImg) {
            onImageRes = a.getResourceId(attr, 0);
         } else if (attr == R.styleable.SlipButton_slipOffImg) {
            offImageRes = a.getResourceId(attr, 0);
         } else if (attr == R.styleable.SlipButton_slipDisabledImg) {
            disableImageRes = a.getResourceId(attr, 0);
         }
      }
      // Recycling must come after every read from the TypedArray.
      a.recycle();
      setImageRes(onImageRes, offImageRes, disableImageRes);
      // Runs during construction, before any listener can be registered, so later listeners never
      // hear of the initial state.
      setSwitchState(isOn);
   }

   public void setOnViewSwitchListener(ViewSwitchListener listener){
      viewSwitchListener = listener;
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.enabled = enabled;
      updateBackground(enabled, this.switchOn);
   }

   private void updateBackground(boolean enabled, boolean switchOn) {
      // Disabled takes precedence over the switch state: a disabled switch shows disabledImageRes
      // whether on or off.
      if (enabled)
         setBackgroundResource(switchOn ? onImageRes : offImageRes);
      else
         setBackgroundResource(disabledImageRes);
   }

   public interface SwitchListener {
      void onSwitch(boolean enabled);
   }

   public interface ViewSwitchListener {
      void onViewSwitch(View view, boolean enable);
   }
}
