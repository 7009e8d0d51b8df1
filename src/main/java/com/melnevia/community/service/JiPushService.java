/*
 * Empty subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.melnevia.community.service;

import cn.jpush.android.service.JCommonService;

public class JiPushService extends JCommonService {

}
