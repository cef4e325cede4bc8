package fb;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Wire format: a flag and nationalNumberPattern_, the count and ints of possibleLength_, the count
 * and ints of possibleLengthLocalOnly_, then a flag and exampleNumber_. Read and write orders must
 * match.
 */
public class PhoneNumberDesc implements Externalizable {
    private boolean hasNationalNumberPattern;
    private boolean hasExampleNumber;
    private String nationalNumberPattern_ = "";
    private List<Integer> possibleLength_ = new ArrayList<>();
    private List<Integer> possibleLengthLocalOnly_ = new ArrayList<>();
    private String exampleNumber_ = "";

    public int getPossibleLengthCount() {
        return possibleLength_.size();
    }

    @SuppressWarnings("unused")
    public int getPossibleLengthLocalOnlyCount() {
        return possibleLengthLocalOnly_.size();
    }

    @SuppressWarnings("unused")
    public PhoneNumberDesc setExampleNumber(String exampleNumber) {
        // Sets the presence flag even for an empty example number, so the example number is then
        // always written.
        hasExampleNumber = true;
        this.exampleNumber_ = exampleNumber;
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public PhoneNumberDesc setNationalNumberPattern(String nationalNumberPattern) {
        hasNationalNumberPattern = true;
        this.nationalNumberPattern_ = nationalNumberPattern;
        return this;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        boolean hasNationalNumberPattern = objectInput.readBoolean();
        if(hasNationalNumberPattern){
            setNationalNumberPattern(objectInput.readUTF());
        }
        // A negative count reads no elements. Values are appended, so read into a fresh instance.
        int size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            this.possibleLength_.add(objectInput.readInt());
        }
        size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            this.possibleLengthLocalOnly_.add(objectInput.readInt());
        }
        boolean hasExampleNumber = objectInput.readBoolean();
        if(hasExampleNumber){
            this.setExampleNumber(objectInput.readUTF());
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeBoolean(this.hasNationalNumberPattern);
        if(this.hasNationalNumberPattern){
            objectOutput.writeUTF(this.nationalNumberPattern_);
        }
        int size = getPossibleLengthCount();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            objectOutput.writeInt(possibleLength_.get(i));
        }
        size = getPossibleLengthLocalOnlyCount();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            objectOutput.writeInt(possibleLengthLocalOnly_.get(i));
        }
        // The example number is written only when its flag was set by setExampleNumber(); otherwise
        // only the false flag is written.
        objectOutput.writeBoolean(hasExampleNumber);
        if(hasExampleNumber){
            objectOutput.writeUTF(this.exampleNumber_);
        }
    }
}
