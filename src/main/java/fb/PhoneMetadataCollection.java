/*
 * Serializes a list of phone metadata entries as a count followed by each entry's own externalized
 * form. readExternal reads back the same layout in the same order.
 */
package fb;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class PhoneMetadataCollection implements Externalizable {
    private List<com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata> metadata_ = new ArrayList<>();

    public int getMetadataCount() {
        return metadata_.size();
    }

    public List<com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata> getMetadataList() {
        return metadata_;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        int size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata metadata = new com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata();
            metadata.readExternal(objectInput);
            metadata_.add(metadata);
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        int size = getMetadataCount();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            metadata_.get(i).writeExternal(objectOutput);
        }
    }
}
