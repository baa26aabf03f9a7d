/*
 * Builds the permission-tips dialog entirely from resources looked up by name through
 * CPResourceUtil, wires its two buttons, and shows it. The answer reaches the caller only through
 * the callback, after the dialog has been dismissed.
 */
package permissions.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Tells which permissions the game asks for and why; Agree and Disagree close it and answer the
 * callback.
 */
public class TipsDialog {

    public static void showDialog(Activity activity, final ITipsResultCallback callback) {
        final Dialog dialog = new Dialog(activity, CPResourceUtil.getStyleId(activity, "dialogNoBg"));
        dialog.setContentView(CPResourceUtil.getLayoutId(activity, "permissions_tips_dialog_layout"));
        // Not cancelable, so the back key cannot close it without an answer.
        dialog.setCancelable(false);
        TextView contentTextView = dialog.findViewById(CPResourceUtil.getId(activity, "contentTextView"));
        contentTextView.setText(CPResourceUtil.getStringId(activity, "permissions_tips"));
        dialog.findViewById(CPResourceUtil.getId(activity, "agreeBtn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the callback can open the next screen or
                // finish the activity with the dialog already gone.
                dialog.dismiss();
                callback.onResult(true);
            }
        });
        dialog.findViewById(CPResourceUtil.getId(activity, "disagreeBtn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onResult(false);
            }
        });
        dialog.show();
    }
}
