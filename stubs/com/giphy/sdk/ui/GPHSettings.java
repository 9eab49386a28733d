// Stands in for com.giphy.sdk.ui.GPHSettings of the GIPHY UI SDK (not served): the dialog
// settings, all defaults; the stand-in dialog reads none of them.
package com.giphy.sdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class GPHSettings implements Parcelable {
    public static final Creator<GPHSettings> CREATOR = new Creator<GPHSettings>() {
        @Override
        public GPHSettings createFromParcel(Parcel in) {
            return new GPHSettings();
        }

        @Override
        public GPHSettings[] newArray(int size) {
            return new GPHSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and CREATOR returns defaults, so no setting survives parcelling, unlike the
     * SDK's settings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
