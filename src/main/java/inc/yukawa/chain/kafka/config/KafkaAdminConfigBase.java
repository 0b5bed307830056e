/*
 * Helper for subclasses that declare Kafka topics: it marks a NewTopic as log-compacted, so that
 * only the latest record per key is retained.
 */
package inc.yukawa.chain.kafka.config;

import java.util.Collections;

import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.common.config.TopicConfig;

public class KafkaAdminConfigBase {

  protected NewTopic initCompactTopic(NewTopic topic) {
    return topic.configs(Collections.singletonMap(TopicConfig.CLEANUP_POLICY_CONFIG,
        TopicConfig.CLEANUP_POLICY_COMPACT));
  }
}
