// Stand-in for the HMS Ads SDK (an ad service): the reward that a watched video earns.
package com.huawei.hms.ads.reward;

public class Reward {
}
