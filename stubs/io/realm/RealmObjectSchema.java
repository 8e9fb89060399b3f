// Stand-in for Realm (in-memory, written from the app's calls): one class of a stored schema and its fields.
package io.realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    /** One field: its stored type, its attributes and, for a link or a list of links, the class it points to. */
    private static final class FieldDef {
        final RealmFieldType type;
        final EnumSet<FieldAttribute> attributes = EnumSet.noneOf(FieldAttribute.class);
        final RealmObjectSchema target;

        FieldDef(RealmFieldType type, RealmObjectSchema target) {
            this.type = type;
            this.target = target;
        }
    }

    private final String className;
    /**
     * Only the field definitions are recorded here: adding a field or a primary key changes no
     * stored object. Realm adds the column to every stored row of the class and checks existing
     * values when a primary key is set.
     */
    private final Map<String, FieldDef> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /** Adds a field of a plain type (primitive or boxed number or boolean, String, Date, byte[]). */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        if (fieldType == null) throw new IllegalArgumentException("Non-null 'fieldType' required.");
        if (RealmObject.class.isAssignableFrom(fieldType)) {
            throw new IllegalArgumentException("Use addRealmObjectField() instead to add fields that link to other RealmObjects: " + fieldName);
        }
        if (RealmList.class.isAssignableFrom(fieldType)) {
            throw new IllegalArgumentException("Use addRealmListField() instead to add lists: " + fieldName);
        }
        RealmFieldType type = plainType(fieldType);
        if (type == null) throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        FieldDef def = new FieldDef(type, null);
        Set<FieldAttribute> asked = EnumSet.noneOf(FieldAttribute.class);
        if (attributes != null) asked.addAll(Arrays.asList(attributes));
        if (fieldType.isPrimitive() || asked.contains(FieldAttribute.REQUIRED)) def.attributes.add(FieldAttribute.REQUIRED);
        if (asked.contains(FieldAttribute.INDEXED) || asked.contains(FieldAttribute.PRIMARY_KEY)) {
            if (type == RealmFieldType.FLOAT || type == RealmFieldType.DOUBLE || type == RealmFieldType.BINARY) {
                throw new IllegalArgumentException("Field '" + fieldName + "' of type " + type + " cannot be indexed or be a primary key.");
            }
            def.attributes.add(FieldAttribute.INDEXED);
        }
        if (asked.contains(FieldAttribute.PRIMARY_KEY)) checkPrimaryKey(fieldName, def);
        fields.put(fieldName, def);
        if (asked.contains(FieldAttribute.PRIMARY_KEY)) setPrimaryKey(fieldName, def);
        return this;
    }

    /** Makes an existing String or integer field the primary key (and indexes it). */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        FieldDef def = existing(fieldName);
        checkPrimaryKey(fieldName, def);
        setPrimaryKey(fieldName, def);
        return this;
    }

    /** Adds a list of plain values (Integer, String, ...). */
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNewField(fieldName);
        if (primitiveType == null) throw new IllegalArgumentException("Non-null 'primitiveType' required.");
        if (RealmObject.class.isAssignableFrom(primitiveType)) {
            throw new IllegalArgumentException("Use addRealmListField(String name, RealmObjectSchema schema) instead to add lists that link to other RealmObjects: " + fieldName);
        }
        RealmFieldType type = plainType(primitiveType);
        if (type == null) throw new IllegalArgumentException("RealmList does not support lists with this type: " + primitiveType);
        FieldDef def = new FieldDef(RealmFieldType.valueOf(type.name() + "_LIST"), null);
        if (primitiveType.isPrimitive()) def.attributes.add(FieldAttribute.REQUIRED);
        fields.put(fieldName, def);
        return this;
    }

    /** Adds a list of links to objects of the given class. */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        if (objectSchema == null) throw new IllegalArgumentException("Non-null 'objectSchema' required.");
        fields.put(fieldName, new FieldDef(RealmFieldType.LIST, objectSchema));
        return this;
    }

    /** Adds a link to one object of the given class. */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        if (objectSchema == null) throw new IllegalArgumentException("Non-null 'objectSchema' required.");
        fields.put(fieldName, new FieldDef(RealmFieldType.OBJECT, objectSchema));
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public Set<String> getFieldNames() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(fields.keySet()));
    }

    public RealmFieldType getFieldType(String fieldName) {
        return existing(fieldName).type;
    }

    public boolean isRequired(String fieldName) {
        return existing(fieldName).attributes.contains(FieldAttribute.REQUIRED);
    }

    public boolean hasIndex(String fieldName) {
        return existing(fieldName).attributes.contains(FieldAttribute.INDEXED);
    }

    public boolean isPrimaryKey(String fieldName) {
        existing(fieldName);
        return fieldName.equals(primaryKey);
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public String getPrimaryKey() {
        if (primaryKey == null) throw new IllegalStateException(className + " doesn't have a primary key.");
        return primaryKey;
    }

    // ---- internals ----

    private static RealmFieldType plainType(Class<?> c) {
        if (c == boolean.class || c == Boolean.class) return RealmFieldType.BOOLEAN;
        if (Models.INTEGRAL.contains(c)) return RealmFieldType.INTEGER;
        if (c == float.class || c == Float.class) return RealmFieldType.FLOAT;
        if (c == double.class || c == Double.class) return RealmFieldType.DOUBLE;
        if (c == String.class) return RealmFieldType.STRING;
        if (c == Date.class) return RealmFieldType.DATE;
        if (c == byte[].class) return RealmFieldType.BINARY;
        return null;
    }

    private void checkNewField(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) throw new IllegalArgumentException("Field name can not be null or empty");
        if (fieldName.contains(".")) throw new IllegalArgumentException("Field name can not contain '.'");
        if (fieldName.length() > 63) throw new IllegalArgumentException("Field name is currently limited to max 63 characters.");
        if (fields.containsKey(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
    }

    private FieldDef existing(String fieldName) {
        FieldDef def = fields.get(fieldName);
        if (def == null) throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        return def;
    }

    private void checkPrimaryKey(String fieldName, FieldDef def) {
        if (primaryKey != null) throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        if (def.type != RealmFieldType.STRING && def.type != RealmFieldType.INTEGER) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + def.type + " cannot be a primary key.");
        }
    }

    private void setPrimaryKey(String fieldName, FieldDef def) {
        primaryKey = fieldName;
        def.attributes.add(FieldAttribute.PRIMARY_KEY);
        def.attributes.add(FieldAttribute.INDEXED);
    }
}
