package app.rx;

import io.reactivex.Observable;

/**
 * An Observable that carries a key fixed at construction, readable within its package.
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {
  final K key;

  protected KeyedObservable(K key) {
    this.key = key;
  }

}
