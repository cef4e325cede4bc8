package fb;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Wire format: an int count, then each element's own externalized form in list order.
 */
public class d_2 implements Externalizable {
    private List<com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata> a = new ArrayList<>();

    public int a() {
        return a.size();
    }

    /**
     * Returns the live list, so changes by callers are serialized.
     */
    public List<com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata> b() {
        return a;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Elements are appended to the existing list. A negative count reads nothing.
        int size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata pn = new com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata();
            pn.readExternal(objectInput);
            a.add(pn);
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        int size = a();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            a.get(i).writeExternal(objectOutput);
        }
    }
}
