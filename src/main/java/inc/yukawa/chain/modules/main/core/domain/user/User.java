/*
 * Immutable user view made of a username and the list of role names, both stored as given.
 */
package inc.yukawa.chain.modules.main.core.domain.user;

import java.util.List;

public class User {

  private final String username;
  private final List<String> roles;

  public User(String username, List<String> roles) {
    this.username = username;
    this.roles = roles;
  }

  public String getUsername() {
    return username;
  }

  public List<String> getRoles() {
    return roles;
  }
}
