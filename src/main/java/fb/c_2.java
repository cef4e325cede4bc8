package fb;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Externalizable needs a public no-argument constructor, which the implicit one supplies. Wire
 * order: b, d, the count and items of e, a flag with g, a flag with k, then i. readExternal must
 * follow the same order.
 */
public class c_2 implements Externalizable {
    private boolean a;
    private boolean c;
    private boolean f;
    private boolean h;
    private boolean j;
    private String b = "";
    private String d = "";
    /**
     * readExternal appends to this list rather than replacing it, so read into a freshly
     * constructed instance.
     */
    private List<String> e = new ArrayList<>();
    private String g = "";
    private boolean i = false;
    private String k = "";

    @SuppressWarnings("unused")
    public String a(int i) {
        return e.get(i);
    }

    @SuppressWarnings("unused")
    public int b() {
        return e.size();
    }

    @SuppressWarnings("unused")
    public String c() {
        return g;
    }

    @SuppressWarnings("unused")
    public boolean d() {
        return i;
    }

    @SuppressWarnings("unused")
    public String e() {
        return b;
    }

    @SuppressWarnings("unused")
    public boolean f() {
        return j;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public int g() {
        return b();
    }

    public String getFormat(){
        return d;
    }

    /**
     * Each setter records a presence flag, even for an empty string, and returns this for
     * chaining.
     */
    public c_2 h(String filter) {
        j = true;
        this.k = filter;
        return this;
    }

    public c_2 i(String format){
        c = true;
        this.d = format;
        return this;
    }

    public c_2 j(String sort) {
        f = true;
        this.g = sort;
        return this;
    }


    public c_2 k(boolean enabled) {
        h = true;
        this.i = enabled;
        return this;
    }

    public c_2 l(String query) {
        a = true;
        this.b = query;
        return this;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // l and i are called on every read, so a and c are always true afterwards.
        l(objectInput.readUTF());
        i(objectInput.readUTF());
        // A negative count reads no elements.
        int size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            this.e.add(objectInput.readUTF());
        }
        boolean hasSort = objectInput.readBoolean();
        if(hasSort){
            j(objectInput.readUTF());
        }
        hasSort = objectInput.readBoolean();
        if(hasSort){
            h(objectInput.readUTF());
        }
        hasSort = objectInput.readBoolean();
        // The last boolean is always present, so k runs on every read and h ends up true.
        k(hasSort);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // writeUTF throws UTFDataFormatException for strings whose encoded form exceeds 65535
        // bytes; this applies to every string written here.
        objectOutput.writeUTF(this.b);
        objectOutput.writeUTF(this.d);
        int size = g();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            objectOutput.writeUTF(this.e.get(i));
        }
        // g is written only when its flag is set; on read, j() restores both the flag and the
        // value.
        objectOutput.writeBoolean(this.f);
        if(this.f){
            objectOutput.writeUTF(this.g);
        }
        objectOutput.writeBoolean(this.j);
        if(this.j){
            objectOutput.writeUTF(this.k);
        }
        objectOutput.writeBoolean(this.i);
    }
}
