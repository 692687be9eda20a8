// Stand-in for DataFixerUpper's DynamicOps: how codecs build and read values of one format (NBT here).
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();

    T createInt(int value);

    T createString(String value);

    T createBoolean(boolean value);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    T emptyMap();

    DataResult<T> mergeToMap(T map, T key, T value);

    DataResult<MapLike<T>> getMap(T input);
}
