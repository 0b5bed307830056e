package inc.yukawa.chain.base.webflux.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;

public class WebFluxConfigBase {

  /**
   * The one shared mapper, also used for Kafka records and Elasticsearch documents.
   */
  @Autowired
  protected ObjectMapper objectMapper;
}
