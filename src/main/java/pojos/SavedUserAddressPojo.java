package pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance arrives as an empty object. Any field added must be written and read
 * in the same order in both.
 */
public class SavedUserAddressPojo implements Parcelable {

    public SavedUserAddressPojo() {
    }

    protected SavedUserAddressPojo(Parcel in) {
    }

    public static final Creator<SavedUserAddressPojo> CREATOR = new Creator<SavedUserAddressPojo>() {
        @Override
        public SavedUserAddressPojo createFromParcel(Parcel in) {
            return new SavedUserAddressPojo(in);
        }

        @Override
        public SavedUserAddressPojo[] newArray(int size) {
            return new SavedUserAddressPojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
