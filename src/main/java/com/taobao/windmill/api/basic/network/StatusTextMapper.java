/*
 * Maps an HTTP status code, given as a string, to its reason phrase with one switch on the exact
 * text. Only the listed codes are known; anything else gets a placeholder phrase.
 */
package com.taobao.windmill.api.basic.network;

/** The reason phrase a mini program gets as "statusText" for an HTTP status code. */
public class StatusTextMapper {

    public static String getStatusText(String code) {
        // A null code becomes "", since a string switch on null would throw, and "" then takes the
        // default.
        switch (code == null ? "" : code) {
            case "200": return "OK";
            case "201": return "Created";
            case "204": return "No Content";
            case "301": return "Moved Permanently";
            case "302": return "Found";
            case "304": return "Not Modified";
            case "400": return "Bad Request";
            case "401": return "Unauthorized";
            case "403": return "Forbidden";
            case "404": return "Not Found";
            case "405": return "Method Not Allowed";
            case "408": return "Request Timeout";
            case "500": return "Internal Server Error";
            case "502": return "Bad Gateway";
            case "503": return "Service Unavailable";
            case "504": return "Gateway Timeout";
            // Matching is exact, so "418", "200 " with a space or "" all give "unknown status".
            default: return "unknown status";
        }
    }
}
