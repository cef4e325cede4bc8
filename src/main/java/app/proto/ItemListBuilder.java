package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v3_2;

/**
 * Builder for {@link ItemList}.
 */
public final class ItemListBuilder extends
    l2_2
    implements v3_2 {
  ItemListBuilder(ConstructorTag tag) {
    super(ItemList.DEFAULT_INSTANCE);
  }
}
