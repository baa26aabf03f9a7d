// Stand-in for the game SDK's (billing and sign-in) error for a call made without an activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
