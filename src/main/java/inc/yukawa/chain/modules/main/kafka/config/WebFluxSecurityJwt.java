/*
 * Secures the HTTP endpoints with the inherited JWT setup from configureBase, leaving only ping
 * paths open. Spring reads the profile list as an OR, so this chain is active whenever jwt is
 * active or open is not, including when no profile is set.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import inc.yukawa.chain.security.jwt.config.WebFluxSecurityBase;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Profile;
import org.springframework.security.config.annotation.method.configuration.EnableReactiveMethodSecurity;
import org.springframework.security.config.annotation.web.reactive.EnableWebFluxSecurity;
import org.springframework.security.config.web.server.ServerHttpSecurity;
import org.springframework.security.web.server.SecurityWebFilterChain;

@EnableWebFluxSecurity
@EnableReactiveMethodSecurity
@Profile({"jwt", "!open"})
public class WebFluxSecurityJwt extends WebFluxSecurityBase {

  // The single * in the second pattern matches exactly one path segment. It covers
  // /chain/main/settings/ping but not /chain/main/a/b/ping.
  @Bean
  public SecurityWebFilterChain springSecurityFilterChain(ServerHttpSecurity http) {
    // Ping endpoints (the module's and each aspect's) stay reachable without a token; every other
    // exchange must be authenticated.
    return configureBase(http).authorizeExchange()
        .pathMatchers("/chain/main/ping", "/chain/main/*/ping").permitAll()
        .anyExchange().authenticated()
        .and().build();
  }

}
