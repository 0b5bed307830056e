/*
 * Under the open profile, builds the security filter chain entirely from the inherited
 * configureOpen and adds no path rules of its own.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import inc.yukawa.chain.security.jwt.config.WebFluxSecurityBase;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Profile;
import org.springframework.security.config.annotation.web.reactive.EnableWebFluxSecurity;
import org.springframework.security.config.web.server.ServerHttpSecurity;
import org.springframework.security.web.server.SecurityWebFilterChain;

@EnableWebFluxSecurity
@Profile({"open"})
public class WebFluxSecurityOpen extends WebFluxSecurityBase {

  // Pairs with the apiOpen Docket, which also exists only under open, so the documentation lists
  // no security scheme when this chain is used.
  @Bean
  public SecurityWebFilterChain springSecurityFilterChain(ServerHttpSecurity http) {
    return configureOpen(http).build();
  }

}
