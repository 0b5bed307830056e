/*
 * Minimal Kafka Connect client contract: list connector names, and put one connector's config,
 * answering with a map.
 */
package inc.yukawa.chain.kafka.connect.admin;

import java.util.Map;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface ConnectClient {

  Flux<String> getConnectors();

  Mono<Map> putConnectorConfig(String name, Map<String, Object> config);
}
