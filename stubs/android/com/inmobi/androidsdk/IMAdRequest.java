/*
 * Stand-in for the InMobi banner SDK's IMAdRequest, which can't be had here: an empty request.
 */
package com.inmobi.androidsdk;

public class IMAdRequest {
}
