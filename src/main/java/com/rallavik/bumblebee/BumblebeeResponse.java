package com.rallavik.bumblebee;

/**
 * The result of a call, as every entry class (RouteBuilder, Router, BumblebeeRequest, ...) hands
 * it back.
 */
public class BumblebeeResponse extends RouteResult {

    static BumblebeeResponse of(CallResult result) {
        if (result instanceof BumblebeeResponse) {
            return (BumblebeeResponse) result;
        }
        BumblebeeResponse response = new BumblebeeResponse();
        response.setCode(result.getCode());
        response.setSuccess(result.isSuccess());
        response.setMessage(result.getMessage());
        response.setDatas(result.getDatas());
        return response;
    }
}
