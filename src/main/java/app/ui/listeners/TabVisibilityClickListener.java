/*
 * Click handler for the editor's tab bar that sets which of four panels is visible and which of
 * four tab icons shows its pressed image.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

// Shows the color panel, hides the other panels and highlights the text color tab icon.
public final class TabVisibilityClickListener implements View.OnClickListener {
    public final CreateGifActivity activity;

    public TabVisibilityClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The local copy only shortens the field access and changes nothing.
        CreateGifActivity activity = this.activity;
        // Only the color panel stays visible. The other three get GONE, which also frees their
        // layout space.
        activity.colorPanel.setVisibility(View.VISIBLE);
        activity.animationPanel.setVisibility(View.GONE);
        activity.fontScroll.setVisibility(View.GONE);
        activity.backgroundScroll.setVisibility(View.GONE);

        // Icons are set for all four tabs, so a tab pressed earlier goes back to its unpressed
        // image.
        activity.animationIcon.setImageResource(R.drawable.ic_animation_un_press);
        activity.styleIcon.setImageResource(R.drawable.ic_text_style_un_press);
        activity.textColorIcon.setImageResource(R.drawable.ic_text_color_press);
        activity.backgroundIcon.setImageResource(R.drawable.ic_text_background_un_press);
    }
}
