/*
 * Subclasses AbsWXCallbackActivity without adding members, so all its behavior is inherited.
 */
package uni.chengyunoutapp.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
