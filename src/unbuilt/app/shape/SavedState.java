/*
 * Parcelable saved state that adds a checked flag on top of SavedStateBase. writeToParcel writes
 * the base fields first and then the flag as an int. The parcel constructor reads them back in
 * that same order.
 */
package app.shape;

import android.os.Parcel;
import android.os.Parcelable;

import ui.state.SavedStateBase;
import widget.SavedStateCreator;

/** State saved with instances of this class. */
public final class SavedState extends SavedStateBase {
  public boolean checked;

  @SuppressWarnings("hiding")
  public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(8);

  public SavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    if (loader == null) {
      getClass().getClassLoader();
    }
    // The flag is stored as 1 or 0, and any value other than 1 reads back as unchecked.
    checked = source.readInt() == 1;
  }

  /**
   * The flag must come after the base fields so it lines up with the read order in the parcel
   * constructor.
   */
  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(this.checked ? 1 : 0);
  }

  public SavedState(Parcelable superState) {
    super(superState);
  }
}
