/*
 * Boots the Spring application with reactive WebFlux enabled, picking up the beans declared by the
 * configuration classes in the config subpackage.
 */
package inc.yukawa.chain.modules.main.kafka;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.reactive.config.EnableWebFlux;

@SpringBootApplication
@EnableWebFlux
public class ChainMainFlux {

  public static void main(String[] args) {
    SpringApplication.run(ChainMainFlux.class, args);
  }
}
