// Stand-in for the game SDK's (billing and sign-in) call parameters: the values put in it, by
// name.
package cn.gundam.sdk.shell.param;

import java.util.TreeMap;

public class SDKParams extends TreeMap<String, Object> {
}
