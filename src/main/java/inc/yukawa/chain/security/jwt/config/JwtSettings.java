package inc.yukawa.chain.security.jwt.config;

public class JwtSettings {

  /**
   * The HS256 key that tokens are signed with.
   */
  private String tokenSigningKey;

  public String getTokenSigningKey() {
    return tokenSigningKey;
  }

  public void setTokenSigningKey(String tokenSigningKey) {
    this.tokenSigningKey = tokenSigningKey;
  }
}
