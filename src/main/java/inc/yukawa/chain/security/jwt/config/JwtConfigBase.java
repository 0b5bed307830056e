/*
 * Supplies a fresh, empty JwtSettings for subclasses to bind and expose.
 */
package inc.yukawa.chain.security.jwt.config;

public class JwtConfigBase {

  public JwtSettings jwtSettings() {
    return new JwtSettings();
  }
}
