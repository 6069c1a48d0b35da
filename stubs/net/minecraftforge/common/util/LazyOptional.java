// Stand-in for Forge's LazyOptional: a value made on first use, or none.
package net.minecraftforge.common.util;

import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private final Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return new LazyOptional<>(() -> {
            T value = supplier.get();
            return value == null ? null : mapper.apply(value);
        });
    }

    public T orElse(T other) {
        // The supplier runs on every call here, unlike Forge, which keeps the first value it
        // resolves.
        T value = supplier.get();
        return value == null ? other : value;
    }
}
