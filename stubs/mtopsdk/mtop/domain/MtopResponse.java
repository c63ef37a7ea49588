/*
 * Stand-in for the mtop gateway SDK's MtopResponse (not served by any registry): the HTTP status,
 * the body and the gateway's "ret" code and message read from it.
 */
package mtopsdk.mtop.domain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public class MtopResponse {
    private String api;
    private String v;
    private int responseCode;
    private byte[] bytedata;
    private String retCode;
    private String retMsg;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Fills the answer from an HTTP status and body; a body's "ret" ["CODE::message"] sets the code. */
    public void parse(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.bytedata = body;
        if (body == null) {
            return;
        }
        try {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            JSONArray ret = json == null ? null : json.getJSONArray("ret");
            if (ret != null && !ret.isEmpty()) {
                String[] parts = ret.getString(0).split("::", 2);
                retCode = parts[0];
                retMsg = parts.length > 1 ? parts[1] : "";
            } else if (responseCode == 200) {
                retCode = "SUCCESS";
            }
        } catch (RuntimeException e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = e.getMessage();
        }
    }

    public String getApi() { return api; }
    public String getV() { return v; }
    public int getResponseCode() { return responseCode; }
    public byte[] getBytedata() { return bytedata; }
    public String getRetCode() { return retCode; }
    public String getRetMsg() { return retMsg; }

    public boolean isApiSuccess() {
        return responseCode == 200 && "SUCCESS".equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isSystemError() {
        return responseCode != 200 || (retCode != null && retCode.startsWith("ANDROID_SYS"));
    }

    @Override
    public String toString() {
        return "MtopResponse{api=" + api + ", v=" + v + ", code=" + responseCode + ", ret=" + retCode + "::" + retMsg + "}";
    }

    /** The timing of this response's request; none is measured here. */
    public MtopStat getMtopStat() {
        return null;
    }

    /** Stand-in for the gateway's request timing holder. */
    public static class MtopStat {
        public anetwork.channel.statist.StatisticData d() {
            return null;
        }
    }
}
