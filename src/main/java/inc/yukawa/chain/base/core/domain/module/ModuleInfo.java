/*
 * Describes a module by name, reg, desc, url and version, all fixed at construction. Its set of
 * aspects is the one mutable part and is attached afterwards.
 */
package inc.yukawa.chain.base.core.domain.module;

import java.util.Set;

public class ModuleInfo {

  private final String name;
  private final String reg;
  private final String desc;
  private final String url;
  private final String version;
  /**
   * Null until setAspects is called, because the constructor does not take it; getAspects returns
   * whatever set was last given.
   */
  private Set<AspectInfo> aspects;

  public ModuleInfo(String name, String reg, String desc, String url, String version) {
    this.name = name;
    this.reg = reg;
    this.desc = desc;
    this.url = url;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public String getReg() {
    return reg;
  }

  public String getDesc() {
    return desc;
  }

  public String getUrl() {
    return url;
  }

  public String getVersion() {
    return version;
  }

  public Set<AspectInfo> getAspects() {
    return aspects;
  }

  public void setAspects(Set<AspectInfo> aspects) {
    this.aspects = aspects;
  }
}
