/*
 * Exposes the inherited JWT settings object as a bean whose fields are bound from security.jwt
 * properties.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import inc.yukawa.chain.security.jwt.config.JwtConfigBase;
import inc.yukawa.chain.security.jwt.config.JwtSettings;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JwtConfig extends JwtConfigBase {

  @Override
  @Bean
  @ConfigurationProperties(prefix = "security.jwt")
  public JwtSettings jwtSettings() {
    return super.jwtSettings();
  }

}
