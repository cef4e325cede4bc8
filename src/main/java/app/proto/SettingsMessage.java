package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v3_2;

public final class SettingsMessage extends
    q2_2
    implements v3_2 {
  private SettingsMessage() {
    firstText_ = "";
    secondText_ = "";
  }

  // Fields are read by the runtime through the message schema.
  private int flags_;

  private int kind_;

  /**
   * @return The kind number; a zero result is reported as 1.
   */
  public final int getKind() {
    int result = Kind.forNumber(kind_);
    return result == 0 ? 1 : result;
  }

  private boolean firstValue_;

  private String firstText_;
  /**
   * @return The firstText.
   */
  public final String getFirstText() {
    return firstText_;
  }

  private String secondText_;
  /**
   * @return The secondText.
   */
  public final String getSecondText() {
    return secondText_;
  }

  // Dispatches the runtime's operations by their index.
  @Override
  protected final Object I(
      int method,
      Object arg0, Object arg1) {
      // method - 1 shifts to zero-based cases: method 1 returns the memoized flag, and method 3
      // builds the object array passed to q2_2.w.
      switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
      case 2:
        Object[] objects = new Object[]{
          "",
          "",
          "",
          KindVerifier.INSTANCE,
          "",
          ""
        };
        String info =
            "";
        return q2_2.w(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new SettingsMessage();
      case 4:
        return new SettingsMessageBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
  }

  /**
   * Starts at 2; the default branch overwrites it with 0 or 1 depending on whether arg0 is null.
   */
  private byte memoizedIsInitialized = 2;

  public static SettingsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  static final SettingsMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new SettingsMessage();
  }

  static {
    q2_2.C(
        SettingsMessage.class, DEFAULT_INSTANCE);
  }
}
