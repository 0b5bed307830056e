/*
 * Reactive write contract: put stores a value under a key and yields a T, and delete removes by
 * key and yields a K.
 */
package inc.yukawa.chain.base.mono.dao;

import reactor.core.publisher.Mono;

public interface MonoWriteDao<K, T> {

  Mono<T> put(K key, T value);

  Mono<K> delete(K key);
}
