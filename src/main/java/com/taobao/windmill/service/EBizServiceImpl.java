/*
 * Serves action calls by mapping the WMLActionService verbs onto remote requests and an address
 * picker. resume and refresh first ask the user in a dialog, then send an AddWeitaoFollowRequest
 * or an AddFavClient request. clear and query send a FollowDetailRequest or a CheckFavClient check
 * and report a true/false flag. start opens WMLChooseAddressActivity for a result. The four
 * id-based verbs share the same validation of the "id" parameter and answer through the caller's
 * Callback2 from the network listener. start stores its callback in pendingCallback, which
 * onActivityResult consumes with the picked address or a cancel, and release fails it if nothing
 * came back; stop, configure and pause always answer NOT_SUPPORTED.
 */
package com.taobao.windmill.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ali_ebiz.address.WMLAddressResult;
import com.taobao.windmill.ali_ebiz.address.WMLDeliverAddrProvider;
import com.taobao.windmill.ali_ebiz.address.activity.WMLChooseAddressActivity;
import com.taobao.windmill.bundle.container.service.WMLActionService;
import com.taobao.windmill.module.base.Status;

import app.network.AddFavClient;
import app.network.AddFavParams;
import app.network.AddWeitaoFollowRequest;
import app.network.CheckFavClient;
import app.network.CheckFavParams;
import app.network.FollowDetailRequest;
import app.network.PubAccountParams;
import app.network.ResultListener;
import app.network.WeitaoFollowParams;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class EBizServiceImpl implements WMLActionService {

    private static final String TAG = "WMLEBizServiceImpl";
    /**
     * Request code given to startActivityForResult in start; onActivityResult acts only on results
     * carrying it, so results for any other code leave pendingCallback untouched.
     */
    public static final int CHOOSE_ADDRESS_REQUEST_CODE = 1121;
    /**
     * Callback of a start call still waiting for the address screen. It is set only after the
     * activity was launched and cleared to null once onActivityResult or release has answered it,
     * so each stored callback is answered at most once.
     */
    private  WMLActionService.Callback2 pendingCallback;

    /**
     * The callback must not be null here, because it is called without the null check that the
     * id-based methods use.
     */
    @Override
    public void stop(Context context,Map<String, Object> params, Callback2 callback) {
        callback.onFailure(Status.NOT_SUPPORTED,new HashMap<String, Object>());
    }

    @Override
    public void configure(Map<String, Object> params, Callback2 callback) {
        callback.onFailure(Status.NOT_SUPPORTED,new HashMap<String, Object>());
    }

    /**
     * Follows the given id after user confirmation: it validates "id", shows a yes/no dialog and
     * sends the request only from the positive button, so dismissing the dialog never contacts the
     * server. A null callback is allowed and silences every outcome.
     */
    @Override
    public void resume(final Context context,Map<String, Object> params, final Callback2 callback) {
        // A missing key, and a key whose value is null or empty, both end in PARAM_ERR with the
        // same message, and nothing else runs.
        if (!params.containsKey("id")) {
            if (callback != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }

        // A key mapped to null is kept as null, so the next check rejects it.
        final String id = params.get("id") == null ? null : String.valueOf(params.get("id"));
        // String.valueOf turns non-string ids into text, e.g. the Integer 123 becomes "123"; only
        // a null or empty result is rejected here.
        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                HashMap<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }

        // show returns at once; the outcome arrives later from one of three listeners (positive
        // button, negative button, or cancel such as the back key), and the last two report the
        // same USER_CANCELED result.
        new AlertDialog.Builder(context)
                .setMessage("\u662f\u5426\u5173\u6ce8\u8be5\u5e97\u94fa\uff1f")
                .setPositiveButton("\u540c\u610f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // id is final so that the anonymous listeners can capture it from the
                        // enclosing call.
                        WeitaoFollowParams followParams = new WeitaoFollowParams(id);
                        AddWeitaoFollowRequest addWeitaoFollowRequest = new AddWeitaoFollowRequest(followParams, new ResultListener<String>() {
                            @Override
                            public void onResult(String s) {
                                if (callback != null) {
                                    // Any non-null response string counts as success and an empty
                                    // JSONObject is passed on, so the response text itself is not
                                    // forwarded. A null string is reported as the
                                    // SERVER_DATA_PARSE_ERROR event rather than as a failure.
                                    if (s != null) {
                                        JSONObject ret = new JSONObject();
                                        callback.onSuccess(ret);
                                    } else {
                                        JSONObject errorData = new JSONObject();
                                        callback.onEvent("SERVER_DATA_PARSE_ERROR", "\u670d\u52a1\u7aef\u6570\u636e\u89e3\u6790\u9519\u8bef", errorData);
                                    }
                                }
                            }

                            @Override
                            public void onError(MtopResponse mtopResponse) {
                                if (callback != null) {
                                    // A server answer is forwarded as an event carrying its
                                    // retCode and retMsg and no data; only a missing response
                                    // becomes FAILED.
                                    if (mtopResponse != null) {
                                        callback.onEvent(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), null);
                                    } else {
                                        callback.onFailure(Status.FAILED, new HashMap<String, Object>());
                                    }
                                }
                            }
                        });
                        addWeitaoFollowRequest.send();
                    }
                })
                .setNegativeButton("\u62d2\u7edd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("message", "\u7528\u6237\u62d2\u7edd");
                            callback.onFailure(Status.USER_CANCELED, resultMap);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Closing the dialog without pressing a button is treated exactly like the
                    // negative button.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("message", "\u7528\u6237\u62d2\u7edd");
                            callback.onFailure(Status.USER_CANCELED, resultMap);
                        }
                    }
                }).create().show();

    }

    /**
     * Same validation and dialog flow as resume, but it sends AddFavClient, whose Boolean result
     * separates three outcomes instead of two.
     */
    @Override
    public void refresh(Context context,Map<String, Object> params, final Callback2 callback) {
        if (!params.containsKey("id")) {
            if (callback != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }

        final String id = params.get("id") == null ? null : String.valueOf(params.get("id"));
        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                HashMap<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }

        new AlertDialog.Builder(context)
                .setMessage("\u662f\u5426\u6536\u85cf\u8be5\u5546\u54c1\uff1f")
                .setPositiveButton("\u540c\u610f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This local params shadows the method's params map inside the listener;
                        // the map is not needed any more once id has been taken from it.
                        AddFavParams params = new AddFavParams(id);
                        AddFavClient addFavClient = new AddFavClient(params, new ResultListener<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                if (callback != null) {
                                    // Example: Boolean.TRUE leads to onSuccess with an empty
                                    // object, Boolean.FALSE to onFailure(FAILED), and null to the
                                    // SERVER_DATA_PARSE_ERROR event.
                                    if (aBoolean != null && aBoolean.booleanValue()) {
                                        JSONObject ret = new JSONObject();
                                        callback.onSuccess(ret);
                                    } else if (aBoolean != null) {
                                        callback.onFailure(Status.FAILED, new HashMap<String, Object>());
                                    } else {
                                        JSONObject errorData = new JSONObject();
                                        callback.onEvent("SERVER_DATA_PARSE_ERROR", "\u670d\u52a1\u7aef\u6570\u636e\u89e3\u6790\u9519\u8bef", errorData);
                                    }
                                }
                            }

                            @Override
                            public void onError(MtopResponse mtopResponse) {
                                if (callback != null) {
                                    if (mtopResponse != null) {
                                        callback.onEvent(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), null);
                                    } else {
                                        callback.onFailure(Status.FAILED, new HashMap<String, Object>());
                                    }
                                }
                            }
                        });
                        addFavClient.send();
                    }
                })
                .setNegativeButton("\u62d2\u7edd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("message", "\u7528\u6237\u62d2\u7edd");
                            callback.onFailure(Status.USER_CANCELED, resultMap);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("message", "\u7528\u6237\u62d2\u7edd");
                            callback.onFailure(Status.USER_CANCELED, resultMap);
                        }
                    }
                }).create().show();
    }

    /**
     * Looks up the follow state of id through FollowDetailRequest without any dialog, and both
     * answers count as success. For example, id "42" with a false result gives the callback
     * {"id":"42","isFavor":false}.
     */
    @Override
    public void clear(Context context, Map<String, Object> params, Callback2 callback) {
        if (!params.containsKey("id")) {
            if (callback != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }

        final String id = params.get("id") == null ? null : String.valueOf(params.get("id"));
        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                HashMap<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }
        PubAccountParams pubAccountParams = new PubAccountParams(id);
        FollowDetailRequest request = new FollowDetailRequest(pubAccountParams, new ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean isFollow) {
                if (callback != null) {
                    // Only a null Boolean is an error here, since false is a valid answer.
                    if (isFollow != null) {
                        if (isFollow.booleanValue()) {
                            JSONObject successData = new JSONObject();
                            successData.put("id", id);
                            successData.put("isFavor", true);
                            callback.onSuccess(successData);
                        } else {
                            JSONObject successData = new JSONObject();
                            successData.put("id", id);
                            successData.put("isFavor", false);
                            callback.onSuccess(successData);
                        }
                    } else {
                        JSONObject errorData = new JSONObject();
                        callback.onEvent("SERVER_DATA_PARSE_ERROR", "\u670d\u52a1\u7aef\u6570\u636e\u89e3\u6790\u9519\u8bef", errorData);
                    }
                }
            }

            @Override
            public void onError(MtopResponse mtopResponse) {
                if (callback != null) {
                    if (mtopResponse != null) {
                        callback.onEvent(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), null);
                    } else {
                        callback.onFailure(Status.FAILED, new HashMap<String, Object>());
                    }
                }
            }
        });
        request.send();
    }

    /**
     * Mirrors clear but uses CheckFavClient and reports the flag under "isCollect"; for example, a
     * true result for id "7" yields {"id":"7","isCollect":true}.
     */
    @Override
    public void query(Context context, Map<String, Object> params, final Callback2 callback) {
        if (!params.containsKey("id")) {
            if (callback != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }

        final String id = params.get("id") == null ? null : String.valueOf(params.get("id"));
        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                HashMap<String, Object> info = new HashMap<>();
                info.put("message", "\u53c2\u6570\u9519\u8bef:id");
                callback.onFailure(Status.PARAM_ERR, info);
            }
            return;
        }

        // Named params1 because params is already the method's map parameter in this scope.
        CheckFavParams params1 = new CheckFavParams(id);
        CheckFavClient checkFavClient = new CheckFavClient(params1, new ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                if (callback != null) {
                    if (aBoolean != null) {
                        if (aBoolean.booleanValue()) {
                            JSONObject successData = new JSONObject();
                            successData.put("id", id);
                            successData.put("isCollect", true);
                            callback.onSuccess(successData);
                        } else {
                            JSONObject successData = new JSONObject();
                            successData.put("id", id);
                            successData.put("isCollect", false);
                            callback.onSuccess(successData);
                        }
                    } else {
                        JSONObject errorData = new JSONObject();
                        callback.onEvent("SERVER_DATA_PARSE_ERROR", "\u670d\u52a1\u7aef\u6570\u636e\u89e3\u6790\u9519\u8bef", errorData);
                    }
                }
            }

            @Override
            public void onError(MtopResponse mtopResponse) {
                if (callback != null) {
                    if (mtopResponse != null) {
                        callback.onEvent(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), null);
                    } else {
                        callback.onFailure(Status.FAILED, new HashMap<String, Object>());
                    }
                }
            }
        });
        checkFavClient.send();
    }

    @Override
    public void pause(Context context,Map<String, Object> params, Callback2 callback) {
        callback.onFailure(Status.NOT_SUPPORTED,new HashMap<String, Object>());
    }

    /**
     * Opens the address chooser for a result. It needs an Activity context, since only an Activity
     * offers startActivityForResult; any other context gets NOT_SUPPORTED at once.
     */
    @Override
    public void start(Context context, Map<String, Object> params, final Callback2 callback) {
        if (context instanceof Activity) {
            try {
                Intent intent = new Intent(context, WMLChooseAddressActivity.class);
                Bundle bundle = new Bundle();
                boolean showAddAddress = false;
                boolean showSearchAddress = false;
                boolean showLocateAddress = false;
                // Each of the three flags accepts only "show" or "hide". A missing key means show,
                // and any other value, including null, fails with PARAM_ERR before the activity
                // starts. Example: {addAddress: "hide"} gives showAddAddress false and the other
                // two true.
                if (params.containsKey("addAddress") && TextUtils.equals((String) (params.get("addAddress")), "hide")) {
                    showAddAddress = false;
                } else if (params.containsKey("addAddress") && TextUtils.equals((String) (params.get("addAddress")), "show")) {
                    showAddAddress = true;
                } else if (params.containsKey("addAddress")) {
                    callback.onFailure(Status.PARAM_ERR, new HashMap<String, Object>());
                    return;
                } else {
                    showAddAddress = true;
                }

                if (params.containsKey("searchAddress") && TextUtils.equals((String) (params.get("searchAddress")), "hide")) {
                    showSearchAddress = false;
                } else if (params.containsKey("searchAddress") && TextUtils.equals((String) (params.get("searchAddress")), "show")) {
                    showSearchAddress = true;
                } else if (params.containsKey("searchAddress")) {
                    callback.onFailure(Status.PARAM_ERR, new HashMap<String, Object>());
                    return;
                } else {
                    showSearchAddress = true;
                }

                if (params.containsKey("locateAddress") && TextUtils.equals((String) (params.get("locateAddress")), "hide")) {
                    showLocateAddress = false;
                } else if (params.containsKey("locateAddress") && TextUtils.equals((String) (params.get("locateAddress")), "show")) {
                    showLocateAddress = true;
                } else if (params.containsKey("locateAddress")) {
                    callback.onFailure(Status.PARAM_ERR, new HashMap<String, Object>());
                    return;
                } else {
                    showLocateAddress = true;
                }
                // The three resolved flags travel to WMLChooseAddressActivity as boolean extras
                // under these key names.
                bundle.putBoolean("showSearchAddress", showSearchAddress);
                bundle.putBoolean("showAddAddress", showAddAddress);
                bundle.putBoolean("showLocateAddress", showLocateAddress);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST_CODE);
                // Stored only after startActivityForResult returned without throwing, so a failed
                // launch leaves pendingCallback unchanged and the catch answers the caller
                // directly. A second start before any result replaces the earlier stored callback.
                pendingCallback = callback;
            } catch (Throwable e){
                callback.onFailure(Status.NOT_SUPPORTED,new HashMap<String, Object>());
            }
        } else {
            callback.onFailure(Status.NOT_SUPPORTED,new HashMap<String, Object>());
        }
    }

    /**
     * Must be forwarded from the hosting Activity's own onActivityResult for pendingCallback to be
     * answered. A RESULT_OK with no stored callback does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_ADDRESS_REQUEST_CODE) {
            if (pendingCallback != null) {
                // On RESULT_OK the picked address is expected as a Serializable ArriveAddressInfo
                // under the "address" extra of the returned intent.
                WMLDeliverAddrProvider.ArriveAddressInfo addressInfo = (WMLDeliverAddrProvider.ArriveAddressInfo) data.getExtras().getSerializable("address");
                WMLAddressResult addressResult = new WMLAddressResult();
                // Each field is copied only when non-empty, so blank source fields keep whatever
                // default WMLAddressResult holds. Several names change on the way: tel to
                // telNumber, area to countyName, address to detailInfo and areaCode to
                // nationalCode.
                if (!TextUtils.isEmpty(addressInfo.name)) {
                    addressResult.name = addressInfo.name;
                }
                if (!TextUtils.isEmpty(addressInfo.tel)) {
                    addressResult.telNumber = addressInfo.tel;
                }
                if (!TextUtils.isEmpty(addressInfo.province)) {
                    addressResult.provinceName = addressInfo.province;
                }
                if (!TextUtils.isEmpty(addressInfo.area)) {
                    addressResult.countyName = addressInfo.area;
                }
                if (!TextUtils.isEmpty(addressInfo.city)) {
                    addressResult.cityName = addressInfo.city;
                }
                if (!TextUtils.isEmpty(addressInfo.cityCode)) {
                    addressResult.cityCode = addressInfo.cityCode;
                }
                if (!TextUtils.isEmpty(addressInfo.street)) {
                    addressResult.streetName = addressInfo.street;
                }
                if (!TextUtils.isEmpty(addressInfo.streetCode)) {
                    addressResult.streetCode = addressInfo.streetCode;
                }
                if (!TextUtils.isEmpty(addressInfo.address)) {
                    addressResult.detailInfo = addressInfo.address;
                }
                if (!TextUtils.isEmpty(addressInfo.lat)) {
                    addressResult.latitude = addressInfo.lat;
                }
                if (!TextUtils.isEmpty(addressInfo.lon)) {
                    addressResult.longitude = addressInfo.lon;
                }
                if (!TextUtils.isEmpty(addressInfo.areaCode)) {
                    addressResult.nationalCode = addressInfo.areaCode;
                }
                if (!TextUtils.isEmpty(addressInfo.type)) {
                    addressResult.type = addressInfo.type;
                }
                // Round-trips through a JSON string so that the callback receives a JSONObject
                // built from the serialized properties of WMLAddressResult.
                JSONObject ret = JSON.parseObject(JSON.toJSONString(addressResult));
                pendingCallback.onSuccess(ret);
                // Cleared after answering, so a later result with the same request code finds no
                // callback and does nothing.
                pendingCallback = null;
            }
        } else if (requestCode == CHOOSE_ADDRESS_REQUEST_CODE) {
            if (pendingCallback != null) {
                pendingCallback.onFailure(Status.USER_CANCELED, new HashMap<String, Object>());
                pendingCallback = null;
            }
        }
    }

    /**
     * Called when the service is torn down: a start that is still waiting is failed with FAILED,
     * so its caller still gets an answer.
     */
    @Override
    public void release() {
        if (pendingCallback != null) {
            pendingCallback.onFailure(Status.FAILED, new HashMap<String, Object>());
            pendingCallback = null;
        }
    }
}
