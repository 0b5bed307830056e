/*
 * Replaces the default WebFlux JSON encoder and decoder with ones built on the inherited
 * ObjectMapper, adjusted first, so request and response bodies share one Jackson configuration.
 * Null fields are dropped from output, and dates are written as text instead of numbers.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializationFeature;

import inc.yukawa.chain.base.webflux.config.WebFluxConfigBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.codec.ServerCodecConfigurer;
import org.springframework.http.codec.json.Jackson2JsonDecoder;
import org.springframework.http.codec.json.Jackson2JsonEncoder;
import org.springframework.util.MimeType;
import org.springframework.web.reactive.config.EnableWebFlux;
import org.springframework.web.reactive.config.WebFluxConfigurer;

@Configuration
@EnableWebFlux
public class WebFluxConfig extends WebFluxConfigBase implements WebFluxConfigurer {

  private static final Logger log = LoggerFactory.getLogger(WebFluxConfig.class);

  @Override
  public void configureHttpMessageCodecs(ServerCodecConfigurer configurer) {
    // Fields whose value is null are left out of the JSON entirely rather than written as null.
    objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    // Dates are serialized as ISO-8601 style strings instead of numeric epoch timestamps.
    objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
    objectMapper.configure(JsonGenerator.Feature.IGNORE_UNKNOWN, true);
    // The mapper is adjusted before the codecs are built, so both codecs see the settings. An
    // empty MimeType array makes each codec fall back to its default JSON media types.
    configurer.defaultCodecs().jackson2JsonEncoder(new Jackson2JsonEncoder(objectMapper, new MimeType[0]));
    configurer.defaultCodecs().jackson2JsonDecoder(new Jackson2JsonDecoder(objectMapper, new MimeType[0]));
  }

}
