/*
 * Adds one boolean to the r0.b saved state, written as an int after the superclass data and read
 * back in that same order by the parcel constructor.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.v_2;

/**
 * Saved state holding a checked flag.
 */
public final class SavedState extends r0.b {
  public static final Parcelable.Creator<SavedState> CREATOR = new v_2(2);
  public boolean checked;

  public SavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);

    if (classLoader == null) {
      //noinspection ResultOfMethodCallIgnored
      SavedState.class.getClassLoader();
    }

    // Any int other than 1 reads as false.
    this.checked = (parcel.readInt() == 1);
  }

  public SavedState(Parcelable superParcelable) {
    super(superParcelable);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(this.checked ? 1 : 0);
  }
}
