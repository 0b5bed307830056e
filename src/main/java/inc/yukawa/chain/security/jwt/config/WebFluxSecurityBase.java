/*
 * Gives subclasses two ways to set up WebFlux security. The base setup lets bearer JWTs signed
 * with the injected JwtSettings key authenticate requests; the open setup permits every exchange.
 * Each returns the ServerHttpSecurity for the subclass to finish and build.
 */
package inc.yukawa.chain.security.jwt.config;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.web.server.ServerHttpSecurity;
import org.springframework.security.oauth2.jwt.NimbusReactiveJwtDecoder;

public class WebFluxSecurityBase {

  @Autowired
  protected JwtSettings jwtSettings;

  /**
   * No csrf, basic or form login; the Swagger UI and docs are open; bearer JWTs signed (HS256) with
   * the token signing key authenticate.
   */
  protected ServerHttpSecurity configureBase(ServerHttpSecurity http) {
    // The key's UTF-8 bytes must equal the bytes the issuer signed with; a null signing key fails
    // here with a NullPointerException.
    SecretKeySpec key = new SecretKeySpec(
        jwtSettings.getTokenSigningKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256");
    return http.csrf().disable().httpBasic().disable().formLogin().disable()
        .authorizeExchange()
        .pathMatchers("/v2/api-docs", "/swagger-ui/**", "/swagger-resources/**").permitAll()
        .and().oauth2ResourceServer().jwt().jwtDecoder(NimbusReactiveJwtDecoder.withSecretKey(key).build())
        .and().and();
  }

  protected ServerHttpSecurity configureOpen(ServerHttpSecurity http) {
    // Only csrf is turned off here, and basic and form login keep their defaults.
    return http.csrf().disable().authorizeExchange().anyExchange().permitAll().and();
  }
}
