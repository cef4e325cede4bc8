/*
 * Accepts a number exactly when SecondEnum.forNumber returns a nonzero value; callers share the
 * stateless INSTANCE.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u2_2;

final class SecondEnumVerifier implements u2_2 {
    static final u2_2 INSTANCE = new SecondEnumVerifier();

    private SecondEnumVerifier() {}

    @Override public final boolean a(int number) {
      return SecondEnum.forNumber(number) != 0;
    }
}
