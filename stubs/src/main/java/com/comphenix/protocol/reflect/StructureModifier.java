// Stand-in for ProtocolLib's StructureModifier: reads and writes a packet's fields of one kind by index.
package com.comphenix.protocol.reflect;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The selected fields of a target object. Values pass through a reader (field value to T) and a writer (field type
 * and T to field value).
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

    /**
     * An index out of range throws IndexOutOfBoundsException here, where ProtocolLib throws
     * FieldAccessException.
     */
    public T read(int index) {
        try {
            return reader.apply(fields.get(index).get(target));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Like read, but null when there is no field at that index. */
    public T readSafely(int index) {
        return index >= 0 && index < fields.size() ? read(index) : null;
    }

    public StructureModifier<T> write(int index, T value) {
        Field field = fields.get(index);
        try {
            field.set(target, writer.apply(field.getType(), value));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
