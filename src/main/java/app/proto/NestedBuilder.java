/*
 * Typed as l2_2 over Nested and itself, with no setters here; its only constructor takes a
 * ConstructorTag and passes Nested.DEFAULT_INSTANCE to the superclass.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v3_2;

/**
 * Builder for {@link Nested}.
 */
public final class NestedBuilder extends
    l2_2<
        Nested, NestedBuilder>
    implements v3_2 {
  NestedBuilder(ConstructorTag tag) {
    super(Nested.DEFAULT_INSTANCE);
  }
}
