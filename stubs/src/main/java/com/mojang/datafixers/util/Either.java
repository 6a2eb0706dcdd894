// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Either: a value that is either a left or a right.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;
    private final boolean isLeft;

    private Either(L left, R right, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null, true);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value, false);
    }

    public Optional<L> left() {
        return isLeft ? Optional.of(left) : Optional.empty();
    }

    public Optional<R> right() {
        return isLeft ? Optional.empty() : Optional.of(right);
    }

    public <T> T map(Function<? super L, ? extends T> leftMapper, Function<? super R, ? extends T> rightMapper) {
        return isLeft ? leftMapper.apply(left) : rightMapper.apply(right);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Either<?, ?> other && other.isLeft == isLeft
            && Objects.equals(other.left, left) && Objects.equals(other.right, right);
    }

    @Override
    public int hashCode() {
        // The hash also mixes in the side, so a left and a right of the same value differ, while
        // DataFixerUpper hashes only the held value.
        return Objects.hash(isLeft, left, right);
    }

    @Override
    public String toString() {
        return isLeft ? "Left[" + left + "]" : "Right[" + right + "]";
    }
}
