// Stand-in for UMeng share and social login (com.umeng.socialize.UMShareConfig), written from the app's calls.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        // Only stored; UMeng uses it to make getPlatformInfo ask for authorization again.
        needAuthOnGetUserInfo = need;
        return this;
    }
}
