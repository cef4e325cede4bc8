package fb;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Wire format: a flag and title, the count and ints of c, the count and ints of d, then a flag and
 * note. Read and write orders must match.
 */
public class e_2 implements Externalizable {
    private boolean a;
    private boolean e;
    private String b = "";
    private List<Integer> c = new ArrayList<>();
    private List<Integer> d = new ArrayList<>();
    private String f = "";

    public int a() {
        return c.size();
    }

    @SuppressWarnings("unused")
    public int b() {
        return d.size();
    }

    @SuppressWarnings("unused")
    public e_2 c(String note) {
        // Sets the presence flag even for an empty note, so the note is then always written.
        e = true;
        this.f = note;
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public e_2 d(String title) {
        a = true;
        this.b = title;
        return this;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        boolean hasTitle = objectInput.readBoolean();
        if(hasTitle){
            d(objectInput.readUTF());
        }
        // A negative count reads no elements. Values are appended, so read into a fresh instance.
        int size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            this.c.add(objectInput.readInt());
        }
        size = objectInput.readInt();
        for (int i = 0; i < size; i++) {
            this.d.add(objectInput.readInt());
        }
        boolean hasNote = objectInput.readBoolean();
        if(hasNote){
            this.c(objectInput.readUTF());
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeBoolean(this.a);
        if(this.a){
            objectOutput.writeUTF(this.b);
        }
        int size = a();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            objectOutput.writeInt(c.get(i));
        }
        size = b();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            objectOutput.writeInt(d.get(i));
        }
        // The note is written only when its flag was set by c(); otherwise only the false flag is
        // written.
        objectOutput.writeBoolean(e);
        if(e){
            objectOutput.writeUTF(this.f);
        }
    }
}
