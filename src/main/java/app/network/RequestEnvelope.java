/*
 * Pairs a header map with a parameter map and converts the pair to and from a JSON object of the
 * form {"headers":{...},"params":{...}}. Both conversions return null instead of throwing when
 * JSON handling fails.
 */
package app.network;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RequestEnvelope {
  private static final String HEADERS_KEY = "headers";
  private static final String PARAMS_KEY = "params";

  final Map<String, String> headers;
  final Map<String, String> params;

  RequestEnvelope(Map<String, String> headers, Map<String, String> params) {
    this.headers = headers;
    this.params = params;
  }

  static String toJson(RequestEnvelope requestEnvelope) {
    String requestEnvelopeJson = null;
    try {
      JSONObject requestEnvelopeJsonObject = new JSONObject();
      requestEnvelopeJsonObject.put(HEADERS_KEY, new JSONObject(requestEnvelope.headers));
      requestEnvelopeJsonObject.put(PARAMS_KEY, new JSONObject(requestEnvelope.params));

      requestEnvelopeJson = requestEnvelopeJsonObject.toString();
    } catch (JSONException ignored) {
    }

    return requestEnvelopeJson;
  }

  static RequestEnvelope fromJson(String requestEnvelopeJson) {
    RequestEnvelope requestEnvelope = null;
    try {
      // The result is null for malformed text, or when "headers" or "params" is missing or is not
      // an object, because getJSONObject throws in those cases.
      JSONObject requestEnvelopeJsonObject = new JSONObject(requestEnvelopeJson);

      JSONObject headersJsonObject = requestEnvelopeJsonObject.getJSONObject(HEADERS_KEY);
      Map<String, String> headers = toMap(headersJsonObject);

      JSONObject paramsJsonObject = requestEnvelopeJsonObject.getJSONObject(PARAMS_KEY);
      Map<String, String> params = toMap(paramsJsonObject);

      requestEnvelope = new RequestEnvelope(headers, params);
    } catch (JSONException ignored) {
    }

    return requestEnvelope;
  }

  private static Map<String, String> toMap(JSONObject jsonObject) throws JSONException {
    // A fresh HashMap is filled, so the key order of the JSON object is not preserved.
    Map<String, String> map = new HashMap<>();

    Iterator<String> iterator = jsonObject.keys();

    while (iterator.hasNext()) {
      String key = iterator.next();
      String value = jsonObject.getString(key);
      map.put(key, value);
    }

    return map;
  }
}
