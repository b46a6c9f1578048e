// Stand-in for ProtocolLib's PacketContainer: an NMS packet object with typed access to its fields.
package com.comphenix.protocol.events;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Wraps a packet handle. Each getter selects the handle's non-static fields of one Java type, superclass fields
 * first, each class's in declaration order; index 0 is the first such field.
 */
public class PacketContainer {

    private final PacketType type;
    private final Object handle;

    /** Builds a new, empty NMS packet of this type for the running server's version. */
    public PacketContainer(PacketType type) {
        this(type, newInstance(type.getPacketClass()));
    }

    public PacketContainer(PacketType type, Object handle) {
        this.type = type;
        this.handle = handle;
    }

    public Object getHandle() {
        return handle;
    }

    public PacketType getType() {
        return type;
    }

    /** Every field. */
    public StructureModifier<Object> getModifier() {
        return raw(fieldType -> true);
    }

    /** The fields whose type is the given class or a subtype of it (use int.class etc. for primitives). */
    public <T> StructureModifier<T> getSpecificModifier(Class<T> fieldType) {
        return raw(fieldType::isAssignableFrom);
    }

    public StructureModifier<Integer> getIntegers() {
        return raw(fieldType -> fieldType == int.class);
    }

    public StructureModifier<Short> getShorts() {
        return raw(fieldType -> fieldType == short.class);
    }

    public StructureModifier<Byte> getBytes() {
        return raw(fieldType -> fieldType == byte.class);
    }

    public StructureModifier<Long> getLongs() {
        return raw(fieldType -> fieldType == long.class);
    }

    public StructureModifier<Float> getFloat() {
        return raw(fieldType -> fieldType == float.class);
    }

    public StructureModifier<Double> getDoubles() {
        return raw(fieldType -> fieldType == double.class);
    }

    public StructureModifier<Boolean> getBooleans() {
        return raw(fieldType -> fieldType == boolean.class);
    }

    public StructureModifier<String> getStrings() {
        return raw(fieldType -> fieldType == String.class);
    }

    /** The int fields, read as the world's entity with that id (null if there is none) and written as its id. */
    public StructureModifier<Entity> getEntityModifier(World world) {
        return new StructureModifier<>(handle, fields(fieldType -> fieldType == int.class), value -> {
            for (Entity entity : world.getEntities()) {
                if (entity.getEntityId() == (Integer) value)
                    return entity;
            }
            return null;
        }, (fieldType, entity) -> entity.getEntityId());
    }

    /** The fields of the packet's own use-entity action enum, mapped by constant name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return new StructureModifier<>(handle, fields(fieldType -> fieldType.getSimpleName().equals("EnumEntityUseAction")),
                value -> value == null ? null : EnumWrappers.EntityUseAction.valueOf(((Enum<?>) value).name()),
                (fieldType, action) -> action == null ? null : Enum.valueOf((Class) fieldType, action.name()));
    }

    /** A new container holding a new handle of the same class with every field copied. */
    public PacketContainer deepClone() {
        Object copy = newInstance(handle.getClass());
        try {
            for (Field field : fields(fieldType -> true))
                field.set(copy, field.get(handle));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return new PacketContainer(type, copy);
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> raw(Predicate<Class<?>> fieldType) {
        return new StructureModifier<>(handle, fields(fieldType), value -> (T) value, (type, value) -> value);
    }

    private List<Field> fields(Predicate<Class<?>> fieldType) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = handle.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            classes.add(0, c);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && fieldType.test(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object newInstance(Class<?> packetClass) {
        try {
            Constructor<?> constructor = packetClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + packetClass.getName(), e);
        }
    }
}
