package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's purchase or reward request from a placement.
 */
public class TJActionRequest {
}
