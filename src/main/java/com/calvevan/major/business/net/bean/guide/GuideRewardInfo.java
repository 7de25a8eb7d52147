package com.calvevan.major.business.net.bean.guide;

/**
 * The guide reward the server answers with.
 */
public class GuideRewardInfo {
}
