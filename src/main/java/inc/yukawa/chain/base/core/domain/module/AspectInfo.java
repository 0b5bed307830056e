/*
 * Immutable description of one aspect: its reg, the url it is served at, an Info, and the names of
 * its requests, all fixed at construction.
 */
package inc.yukawa.chain.base.core.domain.module;

import inc.yukawa.chain.base.core.domain.info.Info;

import java.util.Set;

public class AspectInfo {

  private final String reg;
  private final String url;
  private final Info info;
  /**
   * Kept as the very set passed in, and getRequests hands back that same set.
   */
  private final Set<String> requests;

  public AspectInfo(String reg, String url, Info info, Set<String> requests) {
    this.reg = reg;
    this.url = url;
    this.info = info;
    this.requests = requests;
  }

  public String getReg() {
    return reg;
  }

  public String getUrl() {
    return url;
  }

  public Info getInfo() {
    return info;
  }

  public Set<String> getRequests() {
    return requests;
  }
}
