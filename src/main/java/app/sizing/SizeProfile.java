/*
 * Holds five nullable Float values read through getters tagged with FieldId ids 1 to 5, each id
 * matching its getter's suffix. No code here assigns the fields.
 */
package app.sizing;

public final class SizeProfile {

    private Float value5;

    private Float value3;

    private Float value1;

    private Float value4;

    private Float value2;

    @FieldId(id = 5)
    public final Float getValue5() {
        return this.value5;
    }

    @FieldId(id = 3)
    public final Float getValue3() {
        return this.value3;
    }

    @FieldId(id = 1)
    public final Float getValue1() {
        return this.value1;
    }

    @FieldId(id = 4)
    public final Float getValue4() {
        return this.value4;
    }

    @FieldId(id = 2)
    public final Float getValue2() {
        return this.value2;
    }
}
