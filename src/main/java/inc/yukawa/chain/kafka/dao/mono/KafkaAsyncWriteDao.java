package inc.yukawa.chain.kafka.dao.mono;

import inc.yukawa.chain.base.mono.dao.MonoWriteDao;

import org.springframework.kafka.core.KafkaTemplate;

import reactor.core.publisher.Mono;

/**
 * Writes to the template's default topic; a delete sends the key with a null value, the tombstone
 * that removes the key from a compacted topic and its sinks.
 */
public class KafkaAsyncWriteDao<K, T> implements MonoWriteDao<K, T> {

  private final KafkaTemplate<K, T> template;

  public KafkaAsyncWriteDao(KafkaTemplate<K, T> template) {
    this.template = template;
  }

  @Override
  public Mono<T> put(K key, T value) {
    return Mono.fromFuture(() -> template.sendDefault(key, value).completable()).thenReturn(value);
  }

  @Override
  public Mono<K> delete(K key) {
    return Mono.fromFuture(() -> template.sendDefault(key, null).completable()).thenReturn(key);
  }
}
