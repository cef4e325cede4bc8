/*
 * Wraps EntryList.DEFAULT_INSTANCE through the package-level constructor and exposes setEntry.
 * setEntry runs i() first, then passes its index and value to EntryList.setEntry on b, and returns
 * this so calls can chain.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v3_2;

/**
 * Builder for {@link EntryList}.
 */
public final class EntryBuilder extends
    l2_2 implements v3_2 {
  private EntryBuilder() {
    super(null);
    throw null;
  }

  /**
   * Replaces the entry at the given index.
   */
  public final EntryBuilder setEntry(
      int index, Entry value) {
    i();
    EntryList.setEntry(
        (EntryList) b, index, value);
    return this;
  }

  EntryBuilder(ConstructorTag tag) {
    super(EntryList.DEFAULT_INSTANCE);
  }
}
