package com.pelvano.common.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * All push service behavior is inherited from JCommonService.
 */
public class PushService extends JCommonService {

}
