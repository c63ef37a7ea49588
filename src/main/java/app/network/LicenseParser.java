/*
 * Turns a license JSON response into a LicenseList with three parts: API licenses grouped by type
 * from "apiMap", server domains from "serverDomainList" filed under type "4", and display scopes
 * from "displayScopes". getApiTypeName gives the type key used for lookups, so HTTP maps to the
 * same "4" that the domain list is stored under.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.wopc.common.ApiType;
import com.taobao.windmill.bundle.wopc.model.License;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.Scope;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LicenseParser {
    public static LicenseList parseLicenseList(JSONObject jsonResult) {
        if (jsonResult == null) {
            return null;
        }
        // Any non-null input yields a list, which is empty when all three sections are absent.
        LicenseList licenseList = new LicenseList();
        licenseList.appKey = jsonResult.getString("appKey");

        // parse api license
        JSONObject apiResult = jsonResult.getJSONObject("apiMap");
        if (apiResult != null) {
            Set<String> apiTypeSet = apiResult.keySet();
            for (String apiType : apiTypeSet) {
                JSONArray licenseJsonArray = apiResult.getJSONArray(apiType);
                Map<String, License> licenseList1 = new HashMap<>();
                // Each entry is re-serialized and parsed into a License. Entries without a name
                // are dropped, and when a name repeats the last entry is kept.
                for (Object obj : licenseJsonArray) {
                    License license = JSON.parseObject(obj.toString(), License.class);
                    if (!TextUtils.isEmpty(license.name)) {
                        licenseList1.put(license.name, license);
                    }
                }
                licenseList.addLicense(apiType, licenseList1);
            }
        }

        // parse http license
        JSONArray httpLicenseJsonArray = jsonResult.getJSONArray("serverDomainList");
        if (httpLicenseJsonArray != null && !httpLicenseJsonArray.isEmpty()) {
            Map<String, License> httpLicenseList = new HashMap<>();
            // Each domain becomes a License named after it, with auth false. Empty strings are
            // skipped, and duplicates collapse to one key.
            for (String server : (Iterable<String>) (Iterable) httpLicenseJsonArray) {
                if (!TextUtils.isEmpty(server)) {
                    License license = new License();
                    license.name = server;
                    license.auth = false;
                    httpLicenseList.put(server, license);
                }
            }
            licenseList.addLicense("4", httpLicenseList);
        }

        // parse scope
        JSONArray scopeJsonArray = jsonResult.getJSONArray("displayScopes");
        if (scopeJsonArray != null && !scopeJsonArray.isEmpty()) {
            for (Object obj : scopeJsonArray) {
                // Scopes are registered by scopeName, and null parse results are skipped.
                Scope scope = JSON.parseObject(obj.toString(), Scope.class);
                if (scope != null) {
                    licenseList.addScope(scope.scopeName, scope);
                }
            }
        }

        return licenseList;
    }

    // maps an api type to its key in the license list
    public static String getApiTypeName(ApiType apiType) {
        String name;
        if (ApiType.MTOP.equals(apiType)) {
            name = "MTOP_API";
        } else if (ApiType.WINDMILL_API.equals(apiType)) {
            name = "WINDMILL_API";
        } else if (ApiType.HTTP.equals(apiType)) {
            name = "4";
        } else {
            // Every type other than MTOP, WINDMILL_API and HTTP shares the "99" key.
            name = "99";
        }
        return name;
    }
}
