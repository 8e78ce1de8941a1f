// Stand-in for the JPush Android SDK's TagAliasCallback (the SDK is served by no registry here).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
