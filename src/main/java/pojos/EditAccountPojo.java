/*
 * Parcelable holder of the single string logedd_in_from, so it can travel in an Intent or a
 * Bundle. writeToParcel and the Parcel constructor must write and read fields in the same order,
 * so any new field has to be added to both.
 */
package pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class EditAccountPojo implements Parcelable {
    private String logedd_in_from;

    public EditAccountPojo() {
    }

    protected EditAccountPojo(Parcel in) {
        logedd_in_from = in.readString();
    }

    public static final Creator<EditAccountPojo> CREATOR = new Creator<EditAccountPojo>() {
        @Override
        public EditAccountPojo createFromParcel(Parcel in) {
            return new EditAccountPojo(in);
        }

        @Override
        public EditAccountPojo[] newArray(int size) {
            return new EditAccountPojo[size];
        }
    };

    public String getLogedd_in_from() {
        return logedd_in_from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logedd_in_from);
    }
}
