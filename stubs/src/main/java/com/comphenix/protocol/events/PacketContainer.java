// Stand-in for ProtocolLib's PacketContainer: an NMS packet object with typed access to its fields.
package com.comphenix.protocol.events;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Wraps a packet handle. Each getter selects the handle's instance fields of one kind, superclass fields first, each
 * class's in declaration order; index 0 is the first such field.
 */
public class PacketContainer {

    private final PacketType type;
    private final Object handle;

    /** A new packet of this type, of the running server's version, with every field at its default. */
    public PacketContainer(PacketType type) {
        this(type, create(type.getPacketClass()));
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

    public StructureModifier<Object> getModifier() {
        return plain(c -> true);
    }

    /** The fields whose type is the given class or a subtype of it. */
    public <T> StructureModifier<T> getSpecificModifier(Class<T> fieldType) {
        return plain(fieldType::isAssignableFrom);
    }

    public StructureModifier<Integer> getIntegers() {
        return plain(c -> c == int.class);
    }

    public StructureModifier<Short> getShorts() {
        return plain(c -> c == short.class);
    }

    /** The int fields as the world's entity with that id (null if none); an entity is written as its id. */
    public StructureModifier<Entity> getEntityModifier(World world) {
        Function<Object, Entity> read = id -> {
            for (Entity entity : world.getEntities()) {
                if (entity.getEntityId() == (Integer) id)
                    return entity;
            }
            return null;
        };
        return new StructureModifier<>(handle, fields(c -> c == int.class), read, (c, entity) -> entity.getEntityId());
    }

    /** The fields of the packet's own use-entity enum, converted by constant name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public StructureModifier<EntityUseAction> getEntityUseActions() {
        return new StructureModifier<>(handle, fields(c -> c.getSimpleName().equals("EnumEntityUseAction")),
                value -> value == null ? null : EntityUseAction.valueOf(((Enum<?>) value).name()),
                (c, action) -> Enum.valueOf((Class) c, action.name()));
    }

    /** A new handle of the same class holding the same field values. */
    public PacketContainer deepClone() {
        Object copy = create(handle.getClass());
        try {
            // Copies each field value as it is, so nested objects stay shared with the original;
            // ProtocolLib's deepClone copies them too.
            for (Field field : fields(c -> true))
                field.set(copy, field.get(handle));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return new PacketContainer(type, copy);
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> plain(Predicate<Class<?>> kind) {
        return new StructureModifier<>(handle, fields(kind), value -> (T) value, (c, value) -> value);
    }

    private List<Field> fields(Predicate<Class<?>> kind) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = handle.getClass(); c != Object.class; c = c.getSuperclass())
            classes.add(0, c);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && kind.test(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object create(Class<?> packetClass) {
        try {
            Constructor<?> constructor = packetClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
