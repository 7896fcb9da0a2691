package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ParcelMessage
 *
 * a parcelable holder of an int and two strings, written as "int:string:string".
 */
public class ParcelMessage implements Parcelable {

    /**
     * Set once at construction, either by parsing "int:string:string" or by reading a Parcel.
     */
    public final int payload;
    public final String name;
    public final String name2;

    /**
     * Fewer than three parts throws IndexOutOfBoundsException, e.g. "5:a:" splits to ["5","a"]
     * because trailing empty strings are dropped. A non-numeric first part throws
     * NumberFormatException, and parts past the third are ignored.
     */
    public ParcelMessage(final String data) throws NumberFormatException, IndexOutOfBoundsException {
        final String[] split = data.split(":");
        payload = Integer.parseInt(split[0]);
        name = split[1];
        name2 = split[2];
    }

    /**
     * Must read in the same order writeToParcel writes: int, then name, then name2.
     */
    protected ParcelMessage(Parcel in) {
        this.payload = in.readInt();
        this.name = in.readString();
        this.name2 = in.readString();
    }

    public static final Creator<ParcelMessage> CREATOR = new Creator<ParcelMessage>() {
        @Override
        public ParcelMessage createFromParcel(Parcel in) {
            return new ParcelMessage(in);
        }

        @Override
        public ParcelMessage[] newArray(int size) {
            return new ParcelMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payload);
        dest.writeString(this.name);
        dest.writeString(this.name2);
    }

    @Override
    public String toString() {
        // Parsed back by the string constructor only while neither name contains ':'.
        return String.format("%d:%s:%s", payload, name, name2);
    }
}
