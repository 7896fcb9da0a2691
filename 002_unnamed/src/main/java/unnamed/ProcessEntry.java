package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Domain model for a process entry — a parcelable colon-separated
 * tuple of PID, name, and data.
 *
 * The string format is "pid:name:data".
 */
public class ProcessEntry implements Parcelable {

  public final int pid;
  public final String name;
  public final String data;

  /**
   * Constructs an entry from a serialized string.
   *
   * @param serialized format "pid:name:data"
   */
  public ProcessEntry(String serialized) throws NumberFormatException, IndexOutOfBoundsException {
    // Name and data must not contain ':'. Extra parts past the third are ignored, and "12:app:"
    // throws because split drops trailing empty strings, so parts[2] is out of range.
    String[] parts = serialized.split(":");
    this.pid = Integer.parseInt(parts[0]);
    this.name = parts[1];
    this.data = parts[2];
  }

  // ---- Parcelable -----------------------------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dst, int flags) {
    dst.writeInt(pid);
    dst.writeString(name);
    dst.writeString(data);
  }

  public static final Creator<ProcessEntry> CREATOR = new Creator<ProcessEntry>() {

    @Override
    public ProcessEntry createFromParcel(Parcel parcel) {
      return new ProcessEntry(parcel);
    }

    @Override
    public ProcessEntry[] newArray(int i) {
      return new ProcessEntry[i];
    }
  };

  /**
   * Read order must match writeToParcel: pid, name, data.
   */
  protected ProcessEntry(Parcel parcel) {
    pid = parcel.readInt();
    name = parcel.readString();
    data = parcel.readString();
  }

  /**
   * Returns the serialized form "pid:name:data".
   */
  @Override
  public String toString() {
    // Same layout the String constructor parses; pid 42, name "a", data "b" gives "42:a:b".
    return String.format("%d:%s:%s", pid, name, data);
  }
}
