/*
 * Accepts a number when FirstEnum.forNumber maps it to a nonzero value; callers share the single
 * stateless INSTANCE.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u2_2;

final class FirstEnumVerifier implements u2_2 {
    static final u2_2 INSTANCE = new FirstEnumVerifier();

    private FirstEnumVerifier() {}

    @Override public final boolean a(int number) {
      return FirstEnum.forNumber(number) != 0;
    }
}
