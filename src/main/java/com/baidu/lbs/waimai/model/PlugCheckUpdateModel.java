/*
 * Models an update-check response: an error number and message, a _token_bindmobile string, and a
 * Result describing one downloadable item by app name, OS name, version, force flag, file hash
 * text, module id and URL. Every accessor first checks InstantFixClassMap for an
 * IncrementalChange. If one exists, the call is routed through _access$dispatch, boxing primitive
 * arguments and unboxing primitive results on the way. The outer result has a getter but no
 * setter, so it is filled through the public field. Nothing links the fields to each other;
 * error_no and result are independent.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class PlugCheckUpdateModel implements Serializable {
    /**
     * Defaults to 0 when never set, so 0 cannot tell a missing value from a zero one.
     */
    public int error_no;
    public String error_msg;
    public String _token_bindmobile;
    /**
     * Null until assigned through the field, as no setter exists for it.
     */
    public Result result;

    public PlugCheckUpdateModel() {
        InstantFixClassMap.get(4462, 29403);
    }

    public int getError_no() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4462, 29404);
        // The dispatch result comes back as an Object, so it is cast to Number and read with
        // intValue; any Number subclass is accepted, and a long or double value would be narrowed.
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(29404, this)).intValue() : this.error_no;
    }

    public void setError_no(int errorNo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4462, 29405);
        if (incrementalChange != null) {
            // The dispatch takes Object arguments, so the int is boxed into an Integer before the
            // call.
            incrementalChange._access$dispatch(29405, this, new Integer(errorNo));
        } else {
            this.error_no = errorNo;
        }
    }

    public String getError_msg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4462, 29406);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29406, this) : this.error_msg;
    }

    public void setError_msg(String errorMsg) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4462, 29407);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29407, this, errorMsg);
        } else {
            this.error_msg = errorMsg;
        }
    }

    /**
     * Returns the stored string as is; this class never reads or alters it.
     */
    public String get_token_bindmobile() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4462, 29408);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29408, this) : this._token_bindmobile;
    }

    public void set_token_bindmobile(String tokenBindmobile) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4462, 29409);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29409, this, tokenBindmobile);
        } else {
            this._token_bindmobile = tokenBindmobile;
        }
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4462, 29410);
        return incrementalChange != null ? (Result)incrementalChange._access$dispatch(29410, this) : this.result;
    }

    /**
     * Static nested class, so it can be created without an outer PlugCheckUpdateModel, unlike
     * inner classes.
     */
    public static class Result {
        public String app_name;
        public String os_name;
        public String version;
        /**
         * A primitive, so an unset value reads as false rather than null.
         */
        public boolean force_start;
        /**
         * Text as received; nothing in this class compares it to a file or checks its format.
         */
        public String filemd5;
        public String module_id;
        public String url;

        public Result() {
            InstantFixClassMap.get(4461, 29388);
        }

        /**
         * Setters in Result store the argument as given, including null, once no IncrementalChange
         * takes the call.
         */
        public void setApp_name(String appName) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29389);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29389, this, appName);
            } else {
                this.app_name = appName;
            }
        }

        public String getApp_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29390);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29390, this) : this.app_name;
        }

        public void setOs_name(String osName) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29391);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29391, this, osName);
            } else {
                this.os_name = osName;
            }
        }

        public String getOs_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29392);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29392, this) : this.os_name;
        }

        public void setVersion(String newVersion) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29393);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29393, this, newVersion);
            } else {
                this.version = newVersion;
            }
        }

        public String getVersion() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29394);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29394, this) : this.version;
        }

        public void setForce_start(boolean forceStart) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29395);
            if (incrementalChange != null) {
                // Boxed into a Boolean because _access$dispatch takes Object arguments.
                incrementalChange._access$dispatch(29395, this, new Boolean(forceStart));
            } else {
                this.force_start = forceStart;
            }
        }

        public boolean getForce_start() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29396);
            // Unboxed with booleanValue; a null returned by the dispatch would throw
            // NullPointerException here.
            return incrementalChange != null ? ((Boolean)incrementalChange._access$dispatch(29396, this)).booleanValue() : this.force_start;
        }

        public void setFilemd5(String fileMd5) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29397);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29397, this, fileMd5);
            } else {
                this.filemd5 = fileMd5;
            }
        }

        /**
         * Returns the string unchanged; null and letter case are not normalised here.
         */
        public String getFilemd5() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29398);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29398, this) : this.filemd5;
        }

        public void setModule_id(String moduleId) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29399);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29399, this, moduleId);
            } else {
                this.module_id = moduleId;
            }
        }

        /**
         * module_id is stored and returned as text with no parsing, so "07" and "7" stay distinct.
         */
        public String getModule_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29400);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29400, this) : this.module_id;
        }

        public void setUrl(String newUrl) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29401);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29401, this, newUrl);
            } else {
                this.url = newUrl;
            }
        }

        /**
         * Returns the URL unchanged; the class does no format or scheme check.
         */
        public String getUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4461, 29402);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29402, this) : this.url;
        }
    }

}
