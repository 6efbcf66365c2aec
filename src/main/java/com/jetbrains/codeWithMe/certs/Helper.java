package com.jetbrains.codeWithMe.certs;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

/** Lazy views over iterables, as the ticket reads its items and plans. */
final class Helper {
  private Helper() {
  }

  /** Adds every element to the collection and returns it. */
  static <T, C extends Collection<T>> C set(Iterable<T> elements, C into) {
    for (T element : elements) {
      into.add(element);
    }
    return into;
  }

  /** The elements, each mapped. */
  static <T, R> Iterable<R> map(Iterable<T> elements, Function<? super T, ? extends R> mapper) {
    return () -> new Iterator<>() {
      private final Iterator<T> source = elements.iterator();

      @Override
      public boolean hasNext() {
        return source.hasNext();
      }

      @Override
      public R next() {
        return mapper.apply(source.next());
      }
    };
  }

  /** The elements that pass the filter. */
  static <T> Iterable<T> iterable(Iterable<T> elements, Predicate<? super T> filter) {
    return () -> new Iterator<>() {
      private final Iterator<T> source = elements.iterator();
      private T next;
      private boolean ready;

      @Override
      public boolean hasNext() {
        while (!ready && source.hasNext()) {
          T candidate = source.next();
          if (filter.test(candidate)) {
            next = candidate;
            ready = true;
          }
        }
        return ready;
      }

      @Override
      public T next() {
        if (!hasNext()) throw new NoSuchElementException();
        ready = false;
        return next;
      }
    };
  }
}
