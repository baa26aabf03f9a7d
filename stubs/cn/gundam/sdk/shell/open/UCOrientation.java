// Stand-in for the game SDK's (billing and sign-in) screen orientations.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	PORTRAIT
}
