package com.pelsalix.mfclient.internal.util;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/**
 * Keeps up to capacity objects for reuse; borrow makes a new one when the pool is empty.
 */
public final class ObjectPool<T> {
  private final ArrayDeque<T> free;
  private final int capacity;
  private final Supplier<T> factory;

  public ObjectPool(int capacity, Supplier<T> factory) {
    this.capacity = capacity;
    this.factory = factory;
    this.free = new ArrayDeque<>(capacity);
    for (int i = 0; i < capacity; i++) {
      free.push(factory.get());
    }
  }

  /**
   * The head of the free deque is taken first; when it is empty a fresh object comes from the
   * factory and is not counted against capacity.
   */
  public T borrow() {
    T object = free.poll();
    return object != null ? object : factory.get();
  }

  public void giveBack(T object) {
    // Once capacity objects are held, a returned object is dropped and left to the garbage
    // collector, so the pool never holds more than capacity.
    if (free.size() < capacity) {
      free.push(object);
    }
  }
}
