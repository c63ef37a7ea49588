/*
 * Serves the AppContextProvider and ApplicationInterface contracts by reading the
 * WaimaiApplicationLike singleton and HomeStartUpManager's static sky data. It holds no state of
 * its own, so each call reflects whatever those sources hold at that moment.
 */
package com.baidu.lbs.waimai.host;

import android.app.Application;
import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.manager.HomeStartUpManager;

import com.baidu.lbs.waimai.waimaihostutils.bridge.ApplicationInterface;

import app.network.AppContextProvider;

public class ApplicationInterfaceImpl implements AppContextProvider, ApplicationInterface {

  public ApplicationInterfaceImpl() {
    InstantFixClassMap.get(4254, 27857);
  }

  @Override
  public Context getApplicationContext() {
    IncrementalChange incrementalChange = InstantFixClassMap.get(4254, 27858);
    return incrementalChange != null ? (Context) incrementalChange._access$dispatch(27858, this) : WaimaiApplicationLike.getInstance().getApplicationContext();
  }

  @Override
  public Application getApplicationLike() {
    IncrementalChange incrementalChange = InstantFixClassMap.get(4254, 27859);
    // Returns the singleton itself, which is an Application, whereas getApplicationContext returns
    // that application's context.
    return incrementalChange != null ? (Application) incrementalChange._access$dispatch(27859, this) : WaimaiApplicationLike.getInstance();
  }

  @Override
  public String getSkyData() {
    IncrementalChange incrementalChange = InstantFixClassMap.get(4254, 27860);
    return incrementalChange != null ? (String) incrementalChange._access$dispatch(27860, this) : HomeStartUpManager.getSkyData();
  }
}
