/*
 * Sits between the REST layer and a ConnectClient. It lists connector names straight from the
 * client and pushes the fixed map of connector name to config that it holds from construction.
 */
package inc.yukawa.chain.kafka.connect.admin;

import java.util.Map;

import reactor.core.publisher.Flux;

public class ConnectAdmin {

  private final ConnectClient client;
  private final Map<String, Map<String, Object>> connectors;

  public ConnectAdmin(ConnectClient client, Map<String, Map<String, Object>> connectors) {
    this.client = client;
    this.connectors = connectors;
  }

  public Flux<String> getConnectors() {
    return client.getConnectors();
  }

  /**
   * Puts each configured connector into Connect; emits what Connect answered for each.
   */
  public Flux<Map> initConnectors() {
    // concatMap sends the puts one at a time, in the map's iteration order, and an error from one
    // put stops the remaining ones.
    return Flux.fromIterable(connectors.entrySet())
        .concatMap((entry) -> client.putConnectorConfig(entry.getKey(), entry.getValue()));
  }
}
