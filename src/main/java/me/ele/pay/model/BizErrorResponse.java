package me.ele.pay.model;

/**
 * A business error the pay service answers with, such as an order that can no longer be paid.
 */
public class BizErrorResponse extends ErrorResponse {
}
