// Stand-in for the HMS Ads SDK (an ad service): the image or video that a native ad carries.
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
