package app.text;

import java.io.Serializable;

/**
 * Final, so no subclass can alter its serialized form.
 */
public final class SerializableText implements CharSequence, Serializable {
}
