package userx;

import java.math.BigInteger;

/**
 * Класс для хранения примитивных значений
 */
public final class PrimitiveValue extends JsonElement {
    /**
     * Приминтивные значения
     */
    private static final Class<?>[] PRIMITIVE_TYPES = {
            int.class,
            long.class,
            short.class,
            float.class,
            double.class,
            byte.class,
            boolean.class,
            char.class,
            Integer.class,
            Long.class,
            Short.class,
            Float.class,
            Double.class,
            Byte.class,
            Boolean.class,
            Character.class
    };
    /**
     * Примитивное значение
     */
    private Object value;

    /**
     * Конструктор для хранения BOOLEAN значений
     *
     * @param booleanValue значение
     */
    public PrimitiveValue(Boolean booleanValue) {
        setValue(booleanValue);
    }

    /**
     * Конструктор для хранения NUMBER значений
     *
     * @param numberValue значение
     */
    public PrimitiveValue(Number numberValue) {
        setValue(numberValue);
    }

    /**
     * Конструктор для хранения STRING значений
     *
     * @param stringValue значение
     */
    public PrimitiveValue(String stringValue) {
        setValue(stringValue);
    }

    /**
     * Этот элемент поддерживает примитивные типы, включая строки
     * этот метод может принимать Object так как в основном для проверки Object
     *
     * @param primitive объект для проверки
     * @return если true, то это примитив
     */
    private static boolean isSupported(Object primitive) {
        if (primitive instanceof String) {
            return true;
        }
        // Null reaches here and throws NullPointerException at getClass(). Primitive classes such
        // as int.class never match a runtime class, so only the wrapper entries take effect.
        Class<?> boxed = primitive.getClass();
        for (Class<?> unboxed : PRIMITIVE_TYPES) {
            if (unboxed.isAssignableFrom(boxed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return {@code true} if this object holds an integral value
     */
    private static boolean isIntegral(PrimitiveValue primitive) {
        return primitive.value instanceof Number && isIntegral((Number) primitive.value);
    }

    /**
     * @return {@code true} if this number holds an integral value
     */
    private static boolean isIntegral(Number number) {
        return number instanceof BigInteger
                || number instanceof Long
                || number instanceof Integer
                || number instanceof Short
                || number instanceof Byte;
    }

    /**
     * Установка примитивного значения
     *
     * @param primitive примитивное значение
     */
    void setValue(Object primitive) {
        // A Character is stored as a one-character String, so 'a' and "a" compare equal and
        // isString() is true for it.
        if (primitive instanceof Character) {
            // convert characters to strings since in JSON, characters are represented
            // as a single character string
            char c = (Character) primitive;
            this.value = String.valueOf(c);
        } else {
            // Any Number passes, BigInteger and BigDecimal included; anything else must be a
            // String or a wrapper such as Boolean.
            boolean condition = primitive instanceof Number || isSupported(primitive);
            userx.Validator.requireTrue(condition);
            this.value = primitive;
        }
    }

    /**
     * Переопределенный equals
     *
     * @param obj объект
     * @return равны или нет
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PrimitiveValue otherPrimitive = (PrimitiveValue) obj;

        if (value == null) {
            return otherPrimitive.value == null;
        }

        // Integral types compare by long value, so Integer 5 equals Long 5.
        if (isIntegral(this) && isIntegral(otherPrimitive)) {
            return getNumber().longValue() == otherPrimitive.getNumber().longValue();
        }

        // Any other pair of numbers compares as double: Integer 1 equals Double 1.0, and NaN
        // equals NaN, unlike ==.
        if (value instanceof Number && otherPrimitive.value instanceof Number) {
            double a = getNumber().doubleValue();
            double b = otherPrimitive.getNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        return value.equals(otherPrimitive.value);
    }

    /**
     * Получить BOOLEAN значение
     *
     * @return BOOLEAN значение
     */
    public boolean getBoolean() {
        // A non-Boolean is read through its string form; only "true" in any case gives true, so
        // Integer 1 gives false.
        if (isBoolean()) {
            return getBooleanObject();
        } else {
            return Boolean.parseBoolean(getString());
        }
    }

    /**
     * Переопределенный hashCode
     *
     * @return хэш
     */
    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        // Integer 5 and Long 5 both hash to 5, matching equals for integral values.
        if (isIntegral(this)) {
            long value = getNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            long value = Double.doubleToLongBits(getNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }

    /**
     * Получить boolean объект
     *
     * @return boolean объект
     */
    Boolean getBooleanObject() {
        // Throws ClassCastException unless isBoolean() is true.
        return (Boolean) value;
    }

    /**
     * Получить DOUBLE значение
     *
     * @return DOUBLE значение
     */
    public double getDouble() {
        if (isNumber()) {
            return getNumber().doubleValue();
        } else {
            return Double.parseDouble(getString());
        }
    }

    /**
     * Получить INT значение
     *
     * @return INT значение
     */
    public int getInt() {
        // Numbers are narrowed as by intValue(), e.g. 3.9 gives 3; a String must hold a plain
        // integer or parseInt throws NumberFormatException.
        if (isNumber()) {
            return getNumber().intValue();
        } else {
            return Integer.parseInt(getString());
        }
    }

    /**
     * Получить LONG значение
     *
     * @return LONG значение
     */
    public long getLong() {
        if (isNumber()) {
            return getNumber().longValue();
        } else {
            return Long.parseLong(getString());
        }
    }

    /**
     * Получить NUMBER значение
     *
     * @return NUMBER значение
     */
    public Number getNumber() {
        // A String is wrapped in LazyNumber; a Boolean value throws ClassCastException here.
        return value instanceof String ? new LazyNumber((String) value) : (Number) value;
    }

    /**
     * Получить STRING значение
     *
     * @return STRING значение
     */
    public String getString() {
        if (isNumber()) {
            return getNumber().toString();
        } else if (isBoolean()) {
            return getBooleanObject().toString();
        } else {
            return (String) value;
        }
    }

    /**
     * @return {@code true} если значение BOOLEAN значением, {@code false} if otherwise
     */
    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    /**
     * @return {@code true} если значение Number значением, {@code false} if otherwise
     */
    public boolean isNumber() {
        return value instanceof Number;
    }

    /**
     * @return {@code true} если значение String значением, {@code false} if otherwise
     */
    public boolean isString() {
        return value instanceof String;
    }
}
