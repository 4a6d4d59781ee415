// Stand-in for the uni-app runtime's WeChat callback activity (host program).
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

public class AbsWXCallbackActivity extends Activity {
}
