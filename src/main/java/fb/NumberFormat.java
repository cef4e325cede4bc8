package fb;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Externalizable needs a public no-argument constructor, which the implicit one supplies. Wire
 * order: pattern_, format_, the count and items of leadingDigitsPattern_, a flag with
 * nationalPrefixFormattingRule_, a flag with domesticCarrierCodeFormattingRule_, then
 * nationalPrefixOptionalWhenFormatting_. readExternal must follow the same order.
 */
public class NumberFormat implements Externalizable {
    private boolean hasPattern;
    private boolean hasFormat;
    private boolean hasNationalPrefixFormattingRule;
    private boolean hasNationalPrefixOptionalWhenFormatting;
    private boolean hasDomesticCarrierCodeFormattingRule;
    private String pattern_ = "";
    private String format_ = "";
    /**
     * readExternal appends to this list rather than replacing it, so read into a freshly
     * constructed instance.
     */
    private List<String> leadingDigitsPattern_ = new ArrayList<>();
    private String nationalPrefixFormattingRule_ = "";
    private boolean nationalPrefixOptionalWhenFormatting_ = false;
    private String domesticCarrierCodeFormattingRule_ = "";

    @SuppressWarnings("unused")
    public String getLeadingDigitsPattern(int index) {
        return leadingDigitsPattern_.get(index);
    }

    @SuppressWarnings("unused")
    public int getLeadingDigitsPatternCount() {
        return leadingDigitsPattern_.size();
    }

    @SuppressWarnings("unused")
    public String getNationalPrefixFormattingRule() {
        return nationalPrefixFormattingRule_;
    }

    @SuppressWarnings("unused")
    public boolean getNationalPrefixOptionalWhenFormatting() {
        return nationalPrefixOptionalWhenFormatting_;
    }

    @SuppressWarnings("unused")
    public String getPattern() {
        return pattern_;
    }

    @SuppressWarnings("unused")
    public boolean hasDomesticCarrierCodeFormattingRule() {
        return hasDomesticCarrierCodeFormattingRule;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public int leadingDigitsPatternSize() {
        return getLeadingDigitsPatternCount();
    }

    public String getFormat(){
        return format_;
    }

    /**
     * Each setter records a presence flag, even for an empty string, and returns this for
     * chaining.
     */
    public NumberFormat setDomesticCarrierCodeFormattingRule(String domesticCarrierCodeFormattingRule) {
        hasDomesticCarrierCodeFormattingRule = true;
        this.domesticCarrierCodeFormattingRule_ = domesticCarrierCodeFormattingRule;
        return this;
    }

    public NumberFormat setFormat(String format){
        hasFormat = true;
        this.format_ = format;
        return this;
    }

    public NumberFormat setNationalPrefixFormattingRule(String nationalPrefixFormattingRule) {
        hasNationalPrefixFormattingRule = true;
        this.nationalPrefixFormattingRule_ = nationalPrefixFormattingRule;
        return this;
    }


    public NumberFormat setNationalPrefixOptionalWhenFormatting(boolean enabled) {
        hasNationalPrefixOptionalWhenFormatting = true;
        this.nationalPrefixOptionalWhenFormatting_ = enabled;
        return this;
    }

    public NumberFormat setPattern(String pattern) {
        hasPattern = true;
        this.pattern_ = pattern;
        return this;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // setPattern and setFormat are called on every read, so hasPattern and hasFormat are always
        // true afterwards.
        setPattern(objectInput.readUTF());
        setFormat(objectInput.readUTF());
        // A negative count reads no elements.
        int size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            this.leadingDigitsPattern_.add(objectInput.readUTF());
        }
        boolean flag = objectInput.readBoolean();
        if(flag){
            setNationalPrefixFormattingRule(objectInput.readUTF());
        }
        flag = objectInput.readBoolean();
        if(flag){
            setDomesticCarrierCodeFormattingRule(objectInput.readUTF());
        }
        flag = objectInput.readBoolean();
        // The last boolean is always present, so setNationalPrefixOptionalWhenFormatting runs on
        // every read and hasNationalPrefixOptionalWhenFormatting ends up true.
        setNationalPrefixOptionalWhenFormatting(flag);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // writeUTF throws UTFDataFormatException for strings whose encoded form exceeds 65535
        // bytes; this applies to every string written here.
        objectOutput.writeUTF(this.pattern_);
        objectOutput.writeUTF(this.format_);
        int size = leadingDigitsPatternSize();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            objectOutput.writeUTF(this.leadingDigitsPattern_.get(i));
        }
        // nationalPrefixFormattingRule_ is written only when its flag is set; on read,
        // setNationalPrefixFormattingRule() restores both the flag and the value.
        objectOutput.writeBoolean(this.hasNationalPrefixFormattingRule);
        if(this.hasNationalPrefixFormattingRule){
            objectOutput.writeUTF(this.nationalPrefixFormattingRule_);
        }
        objectOutput.writeBoolean(this.hasDomesticCarrierCodeFormattingRule);
        if(this.hasDomesticCarrierCodeFormattingRule){
            objectOutput.writeUTF(this.domesticCarrierCodeFormattingRule_);
        }
        objectOutput.writeBoolean(this.nationalPrefixOptionalWhenFormatting_);
    }
}
