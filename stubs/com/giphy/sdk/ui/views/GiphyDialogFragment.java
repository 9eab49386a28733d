// Stands in for com.giphy.sdk.ui.views.GiphyDialogFragment of the GIPHY UI SDK (not served).
// It searches nothing and has no network of its own: it lists the GIF pages named by the system
// property "giphy.pages" (comma-separated URLs) and hands the picked one, as a Media whose
// getUrl() is that page, to the selection listener.
package com.giphy.sdk.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;

public class GiphyDialogFragment extends DialogFragment {
    private GifSelectionListener gifSelectionListener;

    public interface GifSelectionListener {
        void onGifSelected(Media media, String searchTerm, GPHContentType selectedContentType);

        void onDismissed(GPHContentType selectedContentType);

        /**
         * Never called here because the dialog has no search box; the SDK calls it when the user
         * searches.
         */
        void didSearchTerm(String term);
    }

    public void setGifSelectionListener(GifSelectionListener listener) {
        gifSelectionListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] pages = System.getProperty("giphy.pages", "").split(",");
        return new AlertDialog.Builder(getActivity())
                .setTitle("GIPHY")
                .setItems(pages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (gifSelectionListener != null) {
                            // The search term is always null here.
                            gifSelectionListener.onGifSelected(new Media(pages[which]), null, GPHContentType.gif);
                        }
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (gifSelectionListener != null) {
            gifSelectionListener.onDismissed(GPHContentType.gif);
        }
    }
}
