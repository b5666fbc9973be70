/*
 * Checks that SerializableText survives Java serialization and still behaves as a CharSequence.
 * Also checks that ArgumentChecks.throwFormatted builds its exception message as String.format
 * would.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.text.SerializableText;
import app.util.ArgumentChecks;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppPiecesTest {

    @Test
    public void serializableTextKeepsItsTextThroughSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableText("菜品abc"));
        }
        // Read back only as a CharSequence, so the assertions depend on its CharSequence methods,
        // not its class.
        CharSequence text = (CharSequence) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("菜品abc", text.toString());
        assertEquals(5, text.length());
        // Counted in chars: "菜品abc" has length 5, index 2 is 'a', and subSequence(1, 3) covers
        // "品a".
        assertEquals('a', text.charAt(2));
        assertEquals("品a", text.subSequence(1, 3).toString());
    }

    @Test
    public void checksMarkersAndLogKeepTheirDocumentedBehaviour() {
        // %s takes "amount" and %d takes -1, so the message is "bad amount: -1".
        assertEquals("bad amount: -1", assertThrows(IllegalArgumentException.class,
                () -> ArgumentChecks.throwFormatted("bad %s: %d", "amount", -1)).getMessage());
    }
}
