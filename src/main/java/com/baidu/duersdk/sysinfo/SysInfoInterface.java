/*
 * Contract for device identity and login-token exchange: results of setLoginToken arrive on
 * ISetLoginTokenListener with code 0 for success or 1 for network failure, and both class-name
 * constants name NullSysInfoImpl.
 */
package com.baidu.duersdk.sysinfo;

import com.baidu.duersdk.CommonInterface;

public interface SysInfoInterface extends CommonInterface {
    String CLASSIMPLNAME = "com.baidu.duersdk.sysinfo.NullSysInfoImpl";
    String CLASSDEFAULTNAME = "com.baidu.duersdk.sysinfo.NullSysInfoImpl";

    interface ISetLoginTokenListener {
        int ERROR_CODE_SUCESS = 0;
        int ERROR_CODE_NETERROR = 1;

        void onResult(int errcode, String result);

    }

    String getCUID();

    void setLoginToken(String token, ISetLoginTokenListener loginTokenListener);
}
