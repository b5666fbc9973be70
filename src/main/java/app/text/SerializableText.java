/*
 * Holds one String as an immutable CharSequence that also serializes, sending every read straight
 * to that string.
 */
package app.text;

import java.io.Serializable;

public final class SerializableText implements CharSequence, Serializable {
    private final String text;

    /**
     * A null argument is stored as is, so every later call throws NullPointerException.
     */
    public SerializableText(String text) {
        this.text = text;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
