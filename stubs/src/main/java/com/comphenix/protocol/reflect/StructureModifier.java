// Stand-in for ProtocolLib's StructureModifier: reads and writes a packet's fields of one kind by index.
package com.comphenix.protocol.reflect;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The selected fields of a target object, in declaration order (superclass fields first). Values pass through a
 * reader (field value to T) and a writer (field type and T to field value).
 */
public class StructureModifier<T> {

    private final Object target;
    private final List<Field> fields;
    private final Function<Object, T> reader;
    private final BiFunction<Class<?>, T, Object> writer;

    public StructureModifier(Object target, List<Field> fields, Function<Object, T> reader,
                             BiFunction<Class<?>, T, Object> writer) {
        this.target = target;
        this.fields = fields;
        this.reader = reader;
        this.writer = writer;
    }

    public T read(int fieldIndex) {
        Field field = field(fieldIndex);
        try {
            return reader.apply(field.get(target));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Like read, but null for an index out of range. */
    public T readSafely(int fieldIndex) {
        return fieldIndex >= 0 && fieldIndex < size() ? read(fieldIndex) : null;
    }

    public StructureModifier<T> write(int fieldIndex, T value) {
        Field field = field(fieldIndex);
        try {
            field.set(target, writer.apply(field.getType(), value));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public int size() {
        return fields.size();
    }

    private Field field(int fieldIndex) {
        if (fieldIndex < 0 || fieldIndex >= fields.size())
            throw new IndexOutOfBoundsException("Field index " + fieldIndex + " is out of bounds for length " + fields.size());
        return fields.get(fieldIndex);
    }
}
