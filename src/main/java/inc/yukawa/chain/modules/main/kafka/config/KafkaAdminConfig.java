/*
 * Declares Kafka admin beans: a Kafka Connect REST client, a ConnectAdmin that holds one
 * Elasticsearch sink connector definition, and two topic definitions for settings and module data
 * that pass through the inherited initCompactTopic. The connector admin receives the client by
 * qualifier, and both beans carry the same profile list. Each bean is built only when one of its
 * listed profiles is active. The "default" entry makes them exist when no profile is set.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import inc.yukawa.chain.kafka.config.KafkaAdminConfigBase;
import inc.yukawa.chain.kafka.connect.admin.ConnectAdmin;
import inc.yukawa.chain.kafka.connect.admin.ConnectClient;
import inc.yukawa.chain.kafka.connect.admin.ConnectClientWebFlux;

import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.admin.NewTopic;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.reactive.function.client.WebClient;

@Configuration
public class KafkaAdminConfig extends KafkaAdminConfigBase {

  @Value("${app.prefix}")
  protected String appPrefix;
  @Value("${chain.admin.connect.rest.url}")
  protected String connectUrl;
  @Value("${chain.admin.connect.elastic.url}")
  protected String elasticUrl;

  /**
   * Wraps a WebClient whose base URL is chain.admin.connect.rest.url, so relative request URIs
   * resolve against the Connect REST endpoint.
   */
  @Bean("main.KafkaConnectClient")
  @Profile({"admin-aspect", "all-aspects", "default"})
  public ConnectClient kafkaConnectClient() {
    return new ConnectClientWebFlux(WebClient.builder().baseUrl(connectUrl).build());
  }

  @Bean("main.KafkaConnectAdmin")
  @Profile({"admin-aspect", "all-aspects", "default"})
  public ConnectAdmin kafkaConnectAdmin(@Qualifier("main.KafkaConnectClient") ConnectClient client) {
    // The connector name and the topic pattern both start with app.prefix. With prefix "acme-",
    // the connector is "acme-elastic-data" and topics.regex "acme-.*-data" matches topics such as
    // "acme-settings-data" but not "acme-settings".
    String name = appPrefix + "elastic-data";
    Map<String, Object> config = new HashMap<>();
    config.put("connector.class", "io.confluent.connect.elasticsearch.ElasticsearchSinkConnector");
    config.put("type.name", "_doc");
    config.put("errors.log.include.messages", "true");
    // A record with a null value (a tombstone) deletes the matching Elasticsearch document.
    // Because key.ignore is false, the record key becomes the document id, and that id is what the
    // delete targets.
    config.put("behavior.on.null.values", "delete");
    config.put("topics", "");
    config.put("name", name);
    config.put("connection.url", elasticUrl);
    config.put("value.converter", "org.apache.kafka.connect.json.JsonConverter");
    // Values are read as JSON without embedded schemas, which matches the JsonSerializer used by
    // the producer in KafkaConfig. schema.ignore lets the sink index those documents without a
    // schema.
    config.put("value.converter.schemas.enable", "false");
    config.put("key.converter.schemas.enable", "false");
    config.put("key.ignore", "false");
    config.put("errors.log.enable", "false");
    config.put("topics.regex", appPrefix + ".*-data");
    config.put("connection.timeout.ms", "5000");
    config.put("read.timeout.ms", "5000");
    config.put("schema.ignore", "true");
    // Malformed documents are logged as warnings and skipped instead of failing the connector
    // task.
    config.put("behavior.on.malformed.documents", "warn");
    Map<String, Map<String, Object>> connectors = new HashMap<>();
    // ConnectAdmin receives a map keyed by connector name, which holds a single entry here.
    connectors.put(name, config);
    return new ConnectAdmin(client, connectors);

  }

  /**
   * Both topic beans read the same partition and replication properties. Replication is bound as a
   * short because the NewTopic constructor takes a short replication factor.
   */
  @Bean("main.SettingDataTopic")
  @Profile({"settings-aspect", "all-aspects", "default"})
  public NewTopic settingsDataTopic(@Value("${chain.main.settings.topic}") String topicName,
      @Value("${chain.main.topic.partitions}") int partitions,
      @Value("${chain.main.topic.replication}") short replication) {
    return initCompactTopic(new NewTopic(topicName, partitions, replication));
  }

  @Bean("main.ModuleDataTopic")
  @Profile({"settings-aspect", "all-aspects", "default"})
  public NewTopic moduleDataTopic(@Value("${chain.main.module.topic}") String topicName,
      @Value("${chain.main.topic.partitions}") int partitions,
      @Value("${chain.main.topic.replication}") short replication) {
    return initCompactTopic(new NewTopic(topicName, partitions, replication));
  }

}
