/*
 * Extends the Kafka Streams base configuration with a producer path for Setting records. The
 * ObjectMapper with Java time support feeds a JsonSerializer, the producer factory pairs that
 * serializer with String keys, and the template sends to the settings topic by default.
 * SettingsAspectConfig injects that template by its qualifier into the settings write DAO, under
 * the same profile list.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import inc.yukawa.chain.kafka.config.KafkaStreamsConfigBase;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;

import org.apache.kafka.common.serialization.Serdes;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;
import org.springframework.kafka.support.serializer.JsonSerializer;

@Configuration
public class KafkaConfig extends KafkaStreamsConfigBase {

  /**
   * Registers JavaTimeModule on the inherited mapper so that Jackson handles java.time values
   * during JSON serialization.
   */
  @Override
  public ObjectMapper objectMapper() {
    ObjectMapper mapper = super.objectMapper();
    mapper.registerModule(new JavaTimeModule());
    return mapper;
  }

  /**
   * This is not a bean, and each call builds a new producer factory instance from
   * producerConfig().
   */
  protected ProducerFactory<String, ?> producerFactory() {
    return new DefaultKafkaProducerFactory<>(producerConfig(),
        Serdes.String().serializer(), new JsonSerializer<>(objectMapper()));
  }

  @Bean("main.SettingProducerTemplate")
  @Profile({"settings-aspect", "all-aspects", "default"})
  public KafkaTemplate<String, Setting> settingDataProducer(@Value("${chain.main.settings.topic}") String topicName) {
    // The second argument enables autoFlush, so every send is flushed at once, trading batching
    // for latency. The default topic lets callers use sendDefault without naming the topic.
    KafkaTemplate<String, Setting> template = new KafkaTemplate(producerFactory(), true);
    template.setDefaultTopic(topicName);
    return template;
  }

}
