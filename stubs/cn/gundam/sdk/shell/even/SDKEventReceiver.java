// Stand-in for the game SDK's (billing and sign-in) event receiver: the SDK calls the
// subclass's methods annotated with Subscribe.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
