/*
 * Parses the raw result string of an Alipay PayTask into status, result and memo. It then
 * classifies the status as success, cancel or failure and supplies a readable message.
 */
package me.ele.pay.thirdparty;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayResult2 {
    private String resultStatus;
    private String result;
    private String memo;
    private String message;
    private Map<String, String> resultMap = new HashMap<>();

    public PayResult2(String rawResult) {
        resultMap.put("9000", "支付成功");
        resultMap.put("8000", "正在处理中");
        resultMap.put("4000", "支付失败");
        resultMap.put("6001", "主动取消支付");
        resultMap.put("6002", "网络连接出错");

        // Fields start empty, so a missing key or a parse that throws partway leaves "" rather
        // than null; message then stays null.
        resultStatus = "";
        result = "";
        memo = "";

        try {
            // The raw string is split on semicolons into key={value} parts; a null raw string
            // throws here and is caught below.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = parseField(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = parseField(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = parseField(resultParam, "memo");
                }
            }
            message = resultMap.get(resultStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getMessage() {
        // Falls back to the result, then the memo, and caches that choice in message; when all are
        // empty it returns a generic unknown-error text.
        if (TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(result)) {
                message = result;
            } else if (!TextUtils.isEmpty(memo)) {
                message = memo;
            }
        }
        return TextUtils.isEmpty(message) ? "未知错误" : message;
    }

    private String parseField(String src, String key) {
        String flag = key + "={";
        int i = src.indexOf(flag);
        // Returns the text between key={ and the last }: for example, memo={abc} gives "abc". A
        // part without a } makes substring throw, which ends the constructor's loop.
        return src.substring(i + flag.length(), src.lastIndexOf('}'));
    }

    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }

    public boolean isCancelled() {
        return "6001".equals(resultStatus);
    }

    public boolean isFailed() {
        // Every status other than 9000 and 6001 counts as failed, including 8000 processing and an
        // empty status.
        return !isSuccess() && !isCancelled();
    }

}
