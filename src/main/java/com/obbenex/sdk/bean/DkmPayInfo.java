package com.obbenex.sdk.bean;

/**
 * The order that a payment result reports on.
 */
public class DkmPayInfo {
}
