package com.baidu.lbs.waimai.reactnative;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.uimanager.UIImplementationProvider;

import gpt.ExceptionLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Holds one {@link ReactInstanceManager} per JS bundle id and simplifies access to them.
 * Implement {@link WMReactApplication} and return an instance of this class from
 * {@link WMReactApplication#getReactNativeHost()}.
 */
public abstract class WMReactNativeHost {
  private HashMap<String,ReactInstanceManager> mReactInstanceManagerMap = new HashMap<>();
  private final Application mApplication;

  /**
   * Returns whether dev mode should be enabled. This enables e.g. the dev menu.
   */
  protected abstract boolean getUseDeveloperSupport();

  /**
   * Returns a list of {@link ReactPackage} used by the {@link ReactInstanceManager}.
   */
  protected abstract List<ReactPackage> getPackages();

  protected WMReactNativeHost(Application application) {
    mApplication = application;
  }

  public ReactInstanceManager getReactInstanceManager(String jsBundleFile){
	  ReactInstanceManager manager = null;
	  try {
          if(TextUtils.isEmpty(jsBundleFile)){
              return null;
          }
		  if(mReactInstanceManagerMap==null){
			  mReactInstanceManagerMap = new HashMap<String, ReactInstanceManager>();
		  }
	      if(mReactInstanceManagerMap.get(jsBundleFile)!=null){
		      manager = mReactInstanceManagerMap.get(jsBundleFile);
	      }
	      else{
		      manager = createReactInstanceManager(jsBundleFile);
		      mReactInstanceManagerMap.put(jsBundleFile, manager);
	      }
	  }catch (Exception e){
		  ExceptionLogger.log(e);
	  }
      return manager;
  }

  public boolean hasInstance(String jsBundleFile){
      return mReactInstanceManagerMap != null && mReactInstanceManagerMap.get(jsBundleFile) != null;
  }

  public void clear(){
	  try {
		  if(mReactInstanceManagerMap!=null){
			  for(Map.Entry<String, ReactInstanceManager> entry : mReactInstanceManagerMap.entrySet()){
				  entry.getValue().destroy();
			  }
			  mReactInstanceManagerMap.clear();
			  mReactInstanceManagerMap = null;
		  }
	  }catch (Exception e){
		  ExceptionLogger.log(e);
	  }
  }
  /**
   * Creates a {@link ReactInstanceManager} for the given bundle id, loading the locally
   * downloaded bundle if present and the bundle in assets otherwise.
   */
  protected ReactInstanceManager createReactInstanceManager(String jsBundleFile) {
      ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
        .setApplication(mApplication)
        .setJSMainModuleName(getJSMainModuleName())
        .setUseDeveloperSupport(getUseDeveloperSupport())
        .setRedBoxHandler(getRedBoxHandler())
        .setUIImplementationProvider(getUIImplementationProvider())
        .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
      for (ReactPackage reactPackage : getPackages()) {
        builder.addPackage(reactPackage);
      }
      String jsBundleFilePath = getJSBundleFile(jsBundleFile);
      if(jsBundleFilePath!=null){
          builder.setJSBundleFile(jsBundleFilePath);
      }
      else{
          builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
      }
      builder.setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
          @Override
          public void handleException(Exception e) {
              ExceptionLogger.log(e);
          }
      });
      return builder.build();
  }

  @Nullable
  protected RedBoxHandler getRedBoxHandler() {
    return null;
  }

  protected final Application getApplication() {
    return mApplication;
  }

  protected UIImplementationProvider getUIImplementationProvider() {
    return new UIImplementationProvider();
  }

  /**
   * Returns the name of the main module, e.g. "index.android".
   */
  protected String getJSMainModuleName() {
    return ReactBundleManager.getInstance().getJSMainModuleName();
  }

  /**
   * Returns the path of the locally downloaded bundle, or null if none exists.
   */
  @Nullable
  protected String getJSBundleFile(String jsBundleFile) {
    return ReactBundleManager.getInstance().getJSBundleFile(jsBundleFile);
  }

  /**
   * Returns the name of the bundle in assets, used when no local bundle file exists.
   */
  @Nullable
  protected String getBundleAssetName() {
    return "index.android.bundle";
  }
}
