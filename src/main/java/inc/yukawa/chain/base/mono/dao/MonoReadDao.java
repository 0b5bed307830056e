/*
 * Adds to keyed loading a search that streams every value matching a filter of type F.
 */
package inc.yukawa.chain.base.mono.dao;

import reactor.core.publisher.Flux;

public interface MonoReadDao<K, T, F> extends MonoLoadDao<K, T> {

  Flux<T> find(F filter);
}
