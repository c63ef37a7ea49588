package me.ele.pay.model;

/**
 * A wrong or locked pay password, as the pay service answers it.
 */
public class PasswordErrorResponse extends ErrorResponse {
}
