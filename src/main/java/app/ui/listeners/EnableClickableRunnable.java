/*
 * When run, makes the action view of the handler's enclosing activity clickable again.
 */
package app.ui.listeners;

import com.syrorex.gifmaker.activities.OptionActivity;

public final class EnableClickableRunnable implements Runnable {
    /**
     * Handler whose enclosing activity owns the view this task re-enables.
     */
    public final OptionActivity.ClickHandler owner;

    public EnableClickableRunnable(OptionActivity.ClickHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        // outer is the OptionActivity enclosing the handler
        this.owner.outer.actionView.setClickable(true);
    }
}
