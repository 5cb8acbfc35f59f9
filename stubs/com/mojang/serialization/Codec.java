// Stand-in for DataFixerUpper's Codec: values are written to and read from a tree of plain Java values (Map, List, String, Number, Boolean), written for Market Board's stubs/ (DataFixerUpper is not served here).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /** Stand-in: this value as a tree. */
    Object write(A value);

    /** Stand-in: the value a tree holds. */
    A read(Object tree);

    Codec<String> STRING = plain(String.class);
    Codec<Integer> INT = plain(Integer.class);
    Codec<Long> LONG = plain(Long.class);
    Codec<Boolean> BOOL = plain(Boolean.class);

    private static <A> Codec<A> plain(Class<A> type) {
        return new Codec<>() {
            @Override public Object write(A value) { return value; }
            @Override public A read(Object tree) { return type.cast(tree); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public Object write(S value) { return self.write(from.apply(value)); }
            @Override public S read(Object tree) { return to.apply(self.read(tree)); }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public Object write(List<A> value) {
                List<Object> out = new ArrayList<>();
                for (A a : value) out.add(self.write(a));
                return out;
            }
            @Override public List<A> read(Object tree) {
                List<A> out = new ArrayList<>();
                for (Object o : (List<?>) tree) out.add(self.read(o));
                return out;
            }
        };
    }

    /** Keys are written as strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override public Object write(Map<K, V> value) {
                Map<String, Object> out = new LinkedHashMap<>();
                value.forEach((k, v) -> out.put((String) keyCodec.write(k), elementCodec.write(v)));
                return out;
            }
            @Override public Map<K, V> read(Object tree) {
                Map<K, V> out = new LinkedHashMap<>();
                ((Map<?, ?>) tree).forEach((k, v) -> out.put(keyCodec.read(k), elementCodec.read(v)));
                return out;
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
