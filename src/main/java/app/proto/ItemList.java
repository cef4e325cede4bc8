package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x2_2;

public final class ItemList extends
    q2_2
    implements v3_2 {
  private ItemList() {
    label_ = "";
    items_ = q2_2.r();
  }

  // Fields are read by the runtime through the message schema.
  private int flags_;

  private String label_;

  private x2_2 items_;

  // Dispatches the runtime's operations by their index.
  @Override
  protected final Object I(
      int method,
      Object arg0, Object arg1) {
      switch (method - 1) {
      case 0:
        // Always answers (byte) 1, since this class keeps no memoized flag.
        return (byte) 1;
      case 2:
        Object[] objects = new Object[]{
          "",
          "",
          "",
          ItemValue.class
        };
        String info =
            "";
        return q2_2.w(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new ItemList();
      case 4:
        return new ItemListBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
      }
  }

  static final ItemList DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ItemList();
  }

  static {
    // Static initializers run top to bottom, so DEFAULT_INSTANCE is already assigned when it is
    // passed here.
    q2_2.C(
        ItemList.class, DEFAULT_INSTANCE);
  }
}
