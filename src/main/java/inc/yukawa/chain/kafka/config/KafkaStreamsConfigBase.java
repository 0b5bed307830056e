package inc.yukawa.chain.kafka.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.context.annotation.Bean;

public class KafkaStreamsConfigBase {

  @Autowired
  protected KafkaProperties kafkaProperties;

  /**
   * The one shared mapper of the service. It writes dates as strings from the start: the Kafka
   * serializer copies its settings when built, before the web config sets its own.
   */
  @Bean
  public ObjectMapper objectMapper() {
    return new ObjectMapper().disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
  }

  protected Map<String, Object> producerConfig() {
    return kafkaProperties.buildProducerProperties();
  }
}
