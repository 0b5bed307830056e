package inc.yukawa.chain.kafka.connect.admin;

import java.util.Map;

import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Speaks the Kafka Connect REST API at the client's base URL.
 */
public class ConnectClientWebFlux implements ConnectClient {

  private final WebClient webClient;

  public ConnectClientWebFlux(WebClient webClient) {
    this.webClient = webClient;
  }

  @Override
  public Flux<String> getConnectors() {
    return webClient.get().uri("/connectors").retrieve()
        .bodyToMono(String[].class).flatMapMany(Flux::fromArray);
  }

  /**
   * Creates the connector, or updates it when it exists.
   */
  @Override
  public Mono<Map> putConnectorConfig(String name, Map<String, Object> config) {
    return webClient.put().uri("/connectors/{name}/config", name).bodyValue(config).retrieve()
        .bodyToMono(Map.class);
  }
}
