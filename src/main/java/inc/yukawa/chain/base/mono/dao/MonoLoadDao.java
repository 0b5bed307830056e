/*
 * Reactive lookup of one value of type T by a key of type K.
 */
package inc.yukawa.chain.base.mono.dao;

import reactor.core.publisher.Mono;

public interface MonoLoadDao<K, T> {

  Mono<T> load(K key);
}
