// Stand-in for the data-binding runtime's ObservableBoolean (databinding-runtime is not served).
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the library class, this stub offers no constructor that takes Observable dependencies to
 * follow.
 */
public class ObservableBoolean extends BaseObservable implements Parcelable, java.io.Serializable {
    private boolean mValue;

    public ObservableBoolean(boolean value) { mValue = value; }

    public ObservableBoolean() { }

    public boolean get() { return mValue; }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(mValue ? 1 : 0); }

    public static final Parcelable.Creator<ObservableBoolean> CREATOR = new Parcelable.Creator<ObservableBoolean>() {
        @Override public ObservableBoolean createFromParcel(Parcel source) { return new ObservableBoolean(source.readInt() == 1); }
        @Override public ObservableBoolean[] newArray(int size) { return new ObservableBoolean[size]; }
    };
}
