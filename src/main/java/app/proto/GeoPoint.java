/*
 * Message type holding two doubles with read-only getters and a shared DEFAULT_INSTANCE, which a
 * static block passes to q2_2.C. The runtime reaches it through I, which by operation index
 * returns the memoized flag, the result of q2_2.w, a new instance, a new GeoPointBuilder or the
 * default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v3_2;

public final class GeoPoint extends
    q2_2
    implements v3_2 {
  private GeoPoint() {
    firstValue_ = 0D;
    secondValue_ = 0D;
  }

  // Fields are read by the runtime through the message schema.
  private int flags_;

  private double firstValue_;
  /**
   * @return The firstValue.
   */
  public final double getFirstValue() {
    return firstValue_;
  }

  private double secondValue_;
  /**
   * @return The secondValue.
   */
  public final double getSecondValue() {
    return secondValue_;
  }

  // Dispatches the runtime's operations by their index.
  @Override
  protected final Object I(
      int method,
      Object arg0, Object arg1) {
      // Subtracting 1 makes the cases zero-based, so method 4 lands on case 3 and builds a fresh
      // GeoPoint, while method 2 has no case and falls to default.
      switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
      case 2:
        Object[] objects = new Object[]{
          "",
          "",
          ""
        };
        String info =
            "";
        return q2_2.w(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new GeoPoint();
      case 4:
        return new GeoPointBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        // Any unlisted index records 0 for a null arg0 and 1 otherwise, replacing the starting
        // value of 2.
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
  }

  private byte memoizedIsInitialized = 2;

  public static GeoPoint getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  static final GeoPoint DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new GeoPoint();
  }

  static {
    q2_2.C(
        GeoPoint.class, DEFAULT_INSTANCE);
  }
}
