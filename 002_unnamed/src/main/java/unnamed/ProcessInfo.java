package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.soldabex.safe.common.processes.model.ProcFile;
import com.soldabex.safe.common.processes.model.Stat;

import java.io.IOException;

/**
 * Domain model for process metadata — a parcelable snapshot of a process's
 * name and PID.
 *
 * Process names are read from /proc/[pid]/cmdline. If the cmdline file is
 * empty or cannot be read, the name falls back to the "comm" field from
 * /proc/[pid]/stat.
 */
public class ProcessInfo implements Parcelable {

  /** Snapshot data holders (immutable at runtime). */
  public final String name;
  public final int pid;

  /**
   * Reads the process name for the given PID.
   * Tries /proc/<pid>/cmdline first, then falls back to /proc/<pid>/stat comm field.
   *
   * @param pid the process ID
   * @return the process name
   * @throws IOException if the stat fallback cannot be read
   */
  public static String readProcessName(int pid) throws IOException {
    // Stays null when the cmdline read throws, so a read failure falls through to the stat
    // fallback below.
    String name = null;

    try {
      String cmdline = ProcFile.readFile(String.format("/proc/%d/cmdline", pid));
      // trim() strips every char up to U+0020 at both ends, which includes trailing NUL bytes; NUL
      // separators between arguments stay in the name.
      name = cmdline.trim();
    } catch (IOException ignored) {
    }

    // An empty cmdline is treated like an unreadable one; an IOException from the stat read is not
    // caught and reaches the caller.
    if (TextUtils.isEmpty(name)) {
      name = Stat.get(pid).getComm();
    }

    return name;
  }

  // ---- Parcelable -----------------------------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dst, int flags) {
    dst.writeString(name);
    dst.writeInt(pid);
  }

  public static final Parcelable.Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {

    @Override
    public ProcessInfo createFromParcel(Parcel parcel) {
      return new ProcessInfo(parcel);
    }

    @Override
    public ProcessInfo[] newArray(int i) {
      return new ProcessInfo[i];
    }
  };

  /**
   * Read order must match writeToParcel: name first, then pid.
   */
  protected ProcessInfo(Parcel parcel) {
    name = parcel.readString();
    pid = parcel.readInt();
  }
}
