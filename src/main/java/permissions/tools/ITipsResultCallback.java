/*
 * Receives the user's answer from TipsDialog: true for Agree, false for Disagree.
 */
package permissions.tools;

public interface ITipsResultCallback {
    void onResult(boolean isAgreed);
}
