/*
 * Holds seven fixed result-code strings, and requires implementers to expose a code and message.
 */
package me.ele.pay.model;

public interface PayResultCodes {

    String firstCode = "10001";
    String secondCode = "10002";
    String thirdCode = "10003";
    String fourthCode = "10004";
    String fifthCode = "2005";
    String sixthCode = "2006";
    String seventhCode = "2007";

    String getCode();

    String getMessage();
}
