/*
 * Holds three objects; hasMissingPart reports true when any one of them is null. Only the second
 * and third have getters.
 */
package userx;

public class TripleHolder {
    private Object first = null;
    private Object second = null;
    private Object third = null;

    public TripleHolder(Object f, Object s, Object t) {
        this.first = f;
        this.second = s;
        this.third = t;
    }

    public Object getThird() {
        return this.third;
    }

    public Object getSecond() {
        return this.second;
    }

    public boolean hasMissingPart() {
        return this.first == null || this.second == null || this.third == null;
    }
}
