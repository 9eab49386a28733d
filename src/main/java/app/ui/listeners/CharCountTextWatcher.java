/*
 * Shows the live length of the activity's text editor in its counter view, refreshing on each text
 * change; the before and after callbacks do nothing.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrorex.gifmaker.activities.ImageToGifActivity;

public class CharCountTextWatcher implements TextWatcher {

    public final ImageToGifActivity activity;

    public CharCountTextWatcher(ImageToGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the activity's editor rather than s; by onTextChanged the new text is already in
        // place, so clearing the field shows 0.
        String charCount = String.valueOf(activity.addTextEditor.length());
        activity.charCountView.setText("" + charCount);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
